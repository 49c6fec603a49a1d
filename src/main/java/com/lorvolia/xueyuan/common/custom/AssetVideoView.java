package com.lorvolia.xueyuan.common.custom;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Plays one video from the app's assets (an uncompressed file such as an .mp4, opened with
 * AssetManager.openFd) on a TextureView, which moves with its page inside a ViewPager. The player
 * is created once both the asset and the surface are there, and a start() asked for earlier is
 * carried out when it is prepared. Pointing the view at another asset, hiding it or detaching it
 * releases the player.
 */
public class AssetVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "AssetVideoView";

    private String assetPath;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean startRequested;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public AssetVideoView(Context context) {
        this(context, null);
    }

    public AssetVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssetVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /**
     * The same path again keeps the current player, so rebinding a page doesn't restart its
     * video. Another path releases the player and waits for start() again.
     */
    public void setVideoAsset(String assetPath) {
        if (assetPath != null && assetPath.equals(this.assetPath) && mediaPlayer != null) {
            return;
        }
        releasePlayer();
        this.assetPath = assetPath;
        startRequested = false;
        openPlayer();
    }

    /**
     * Plays from the start after completion, as MediaPlayer does. Before the player is prepared
     * the request is remembered.
     */
    public void start() {
        startRequested = true;
        if (mediaPlayer == null) {
            openPlayer();
        } else if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Applies to the current player and to any later one.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /**
     * Does nothing until both the asset and the surface are there. An asset that can't be opened
     * or played (missing, compressed, unknown format) is logged and leaves the view blank.
     */
    private void openPlayer() {
        if (assetPath == null || surface == null || mediaPlayer != null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor afd = getContext().getAssets().openFd(assetPath)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setSurface(surface);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (startRequested) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(mp -> {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            });
            // A failed player is dropped here, so the completion listener, which restarts
            // playback, isn't called on a player in the error state.
            player.setOnErrorListener((mp, what, extra) -> {
                Log.w(TAG, "error " + what + "/" + extra + " playing " + this.assetPath);
                if (mp == mediaPlayer) {
                    releasePlayer();
                }
                return true;
            });
            player.prepareAsync();
            mediaPlayer = player;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "can't play asset " + assetPath, e);
            player.release();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * A hidden view stops playing at once and forgets start(); setVideoAsset and start() open a
     * new player.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            releasePlayer();
            startRequested = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        releasePlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openPlayer();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // The player keeps drawing into the same surface at any size, so nothing is redone.
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        // Called for every new frame; the view has no per-frame work.
    }
}
