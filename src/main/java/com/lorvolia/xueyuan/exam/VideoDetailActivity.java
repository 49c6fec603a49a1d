/*
 * Shows one video's details (title, play and praise counts, a web page) above a player, with an
 * optional ad countdown before playback. onCreate parses the video JSON extra, fills the info
 * views and requests the ad list. If at least one ad comes back, a random ad is shown and a
 * 3-second countdown runs; its onFinish calls startVideoPlay. An empty list or a failed request
 * calls startVideoPlay at once. startVideoPlay sets videoPlayStarted, which lets onResume and
 * onPause create and release the player; the resume state (startAutoPlay, startWindow,
 * startPosition) is written by updateStartPosition and read back by initializePlayer.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WebViewActivity;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.entity.AdvParam;
import com.lorvolia.xueyuan.common.util.CountDownTimer;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.login.AccountWrap;

import java.util.List;
import java.util.Random;

public class VideoDetailActivity extends BaseActivity {

    /**
     * Intent extra key whose value is a VideoInfo serialized as JSON; getParamIntent writes it and
     * onCreate parses it with Gson.
     */
    public static final String EXTRA_VIDEO = "video";

    /**
     * Bundle keys that onSaveInstanceState writes and onCreate reads, so playback resumes at the
     * same point after the activity is recreated.
     */
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";

    /**
     * Subject id from the "subject" extra, 0 if absent; startVideoPlay checks VIP status against
     * it.
     */
    private int mSubject;
    private VideoInfoWrap.VideoInfo mVideo;

    @BindView(R.id.player_group)
    ViewGroup playerGroup;
    @BindView(R.id.player_view)
    MPlayerView playerView;
    @BindView(R.id.tv_not_vip)
    TextView notVipTV;
    @BindView(R.id.layout_not_vip)
    ViewGroup notVipLayout;
    @BindView(R.id.iv_adv)
    ImageView advIV;
    @BindView(R.id.tv_adv)
    TextView advTV;
    @BindView(R.id.iv_back)
    ImageView backIV;

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_play)
    TextView playNumTV;
    @BindView(R.id.tv_praise)
    TextView praiseNumTV;

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * smallParams is the player group's original layout from the inflated layout and is the only
     * copy of it; videoSmallScreen restores it. fullParams makes the group fill its parent.
     */
    private LinearLayout.LayoutParams smallParams;
    private LinearLayout.LayoutParams fullParams;

    private SimpleExoPlayer player;
    private SimpleCache cache;
    /**
     * Stays false during the ad stage, so onResume and onPause leave the player alone and none
     * exists while the countdown runs.
     */
    private boolean videoPlayStarted;
    private boolean startAutoPlay;
    /**
     * C.INDEX_UNSET here means no saved position, so initializePlayer skips the seek and prepares
     * from the default position.
     */
    private int startWindow;
    private long startPosition;

    private VideoDetailViewModel viewModel;

    private MPlayerControlView playerControlView;

    /**
     * Set only when the ad list is non-empty; the ad image click reads its title and link.
     */
    private AdvListWrap.Adv shownAdv;

    /**
     * Counts down 3000 ms, ticking every 1000 ms, and shows the remaining seconds on the ad label.
     */
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds to the nearest second, e.g. 2990 ms gives 2.99, shown as 3; 1990 ms is shown
            // as 2.
            int remain = Math.round(millisUntilFinished / 1000f);
            advTV.setText(getString(R.string.video_adv_remain, remain));
        }

        @Override
        public void onFinish() {
            advIV.setVisibility(View.GONE);
            advTV.setVisibility(View.GONE);
            // The ad views are hidden before playback starts, so the ad disappears as the video
            // appears.
            startVideoPlay();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mSubject = intent.getIntExtra("subject", 0);

        String videoDetail = intent.getStringExtra(EXTRA_VIDEO);
        // Gson builds the VideoInfo from the extra's JSON; showVideoInfo then reads its fields.
        mVideo = new Gson().fromJson(videoDetail, VideoInfoWrap.VideoInfo.class);

        showVideoInfo(mVideo);

        // 设置根据横竖屏切换的全局变量
        smallParams = (LinearLayout.LayoutParams) playerGroup.getLayoutParams();
        fullParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 添加 播放器错误后继续播放的listener
        playerView.setPlaybackPreparer(() -> {
            // The view calls this preparer when playback has to be prepared again, e.g. from its
            // retry control after an error. The null check covers calls made after onPause
            // released the player.
            if (player != null) {
                player.retry();
            }
        });
        // The back arrow shows and hides together with the player controls.
        playerView.setControllerVisibilityListener(visibility -> backIV.setVisibility(visibility));

        // The controller can be null, so every call on it is guarded.
        playerControlView = playerView.getController();
        if (null != playerControlView) {
            // 初始化全屏按钮图标
            playerControlView.updateScreenSizeButton(Configuration.ORIENTATION_PORTRAIT);
            // 在切换屏幕对话框添加listener，由这里处理屏幕的切换
            playerControlView.setScreenRequestListener(orientation -> {
                // Only portrait and landscape requests are handled; any other value is ignored.
                switch (orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        videoSmallScreen();
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        videoFullScreen();
                        break;
                }
            });
        }

        // 如果 savedInstanceState 不为空，则恢复播放器配置，否则清除播放器配置
        if (savedInstanceState != null) {
            // Restores what onSaveInstanceState stored; a fresh start instead clears the state, so
            // playback begins automatically from the default position.
            startAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
            startWindow = savedInstanceState.getInt(KEY_WINDOW);
            startPosition = savedInstanceState.getLong(KEY_POSITION);
        } else {
            clearStartPosition();
        }

        viewModel = ViewModelProviders.of(this).get(VideoDetailViewModel.class);
        AdvParam advParam = new AdvParam();
        advParam.locate = "03";
        viewModel.getVideoAdvList(advParam);
        // Both callbacks end in playback, either at once or after the countdown, so a failed ad
        // request does not block the video.
        viewModel.liveAdvList.observe(this, new BaseObserver<AdvListWrap>(this) {
            @Override
            protected void onSuccess(AdvListWrap response) {
                List<AdvListWrap.Adv> advList = response.bo.data;
                if (advList.size() > 0) {
                    advIV.setVisibility(View.VISIBLE);
                    advTV.setVisibility(View.VISIBLE);
                    // 随机取出一条要显示的广告
                    int index = new Random().nextInt(advList.size());
                    // nextInt(size) returns 0 to size-1; with 3 ads the index is 0, 1 or 2.
                    shownAdv = advList.get(index);
                    // A null placeholder and a null error drawable leave the image blank while it
                    // loads or if it fails; the countdown runs either way.
                    Glide.with(advIV).load(shownAdv.advUrl).centerCrop()
                            .placeholder(null).error((Drawable) null).into(advIV);
                    timer.start();
                } else {
                    startVideoPlay();
                }
            }

            @Override
            protected void onGeneralFail(AdvListWrap response) {
                startVideoPlay();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad countdown goes on from where onPause held it.
        timer.resume();
        // The player exists only after the ad stage ends; initializePlayer then seeks to the state
        // saved in onPause.
        if (videoPlayStarted) {
            initializePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Held while the screen is away, so playback cannot start in the background.
        timer.pause();
        // releasePlayer records the position before freeing the player, so the next onResume can
        // continue from it.
        if (videoPlayStarted) {
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending onFinish from creating a player after the screen is gone.
        timer.cancel();
        // 释放缓存目录，以便其他页面可以再次使用
        if (cache != null) {
            cache.release();
            // Clearing the field lets initializePlayer create a new cache if it runs again.
            cache = null;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存播放器配置
        updateStartPosition();
        outState.putBoolean(KEY_AUTO_PLAY, startAutoPlay);
        outState.putInt(KEY_WINDOW, startWindow);
        outState.putLong(KEY_POSITION, startPosition);
    }

    @Override
    public void onBackPressed() {
        doBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.iv_adv, R.id.btn_become_vip, R.id.tv_praise})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                doBackPressed();
                break;
            case R.id.iv_adv:
                // The countdown is paused while the ad page is open, so playback does not start
                // behind it; onActivityResult resumes it.
                timer.pause();
                Intent intent = WebViewActivity.getParamIntent(this, shownAdv.title, shownAdv.advLink);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_become_vip:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result resumes the countdown; the request code is not checked.
        timer.resume();
    }

    private void showVideoInfo(VideoInfoWrap.VideoInfo info) {
        titleTV.setText(info.title);
        // The play count goes through TextUtil.formatNumber into a format string; the praise count
        // gets the same formatting below.
        playNumTV.setText(getString(R.string.video_watch_num, TextUtil.formatNumber(info.play)));
        praiseNumTV.setText(TextUtil.formatNumber(info.praise));
        // The selected state marks a video the user has already praised.
        praiseNumTV.setSelected(info.hasPraise);
        webView.getSettings().setJavaScriptEnabled(true); // 让webVIew支持js代码。
        webView.loadUrl(info.url);
    }

    /**
     * Requests landscape, hides the status bar with FLAG_FULLSCREEN, makes the player group fill
     * the screen and switches the button icon.
     */
    private void videoFullScreen() {
        // 横屏并隐藏状态栏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置播放器区域大小
        playerGroup.setLayoutParams(fullParams);
        // 更换图标
        if (null != playerControlView) {
            playerControlView.updateScreenSizeButton(Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Reverses videoFullScreen: portrait, status bar shown again, and the original layout params
     * restored.
     */
    private void videoSmallScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerGroup.setLayoutParams(smallParams);
        // 更换图标
        if (null != playerControlView) {
            playerControlView.updateScreenSizeButton(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    private void startVideoPlay() {
        // Set before initializePlayer so later onPause and onResume calls release and recreate
        // this player.
        videoPlayStarted = true;
        initializePlayer();
        AccountWrap.Account account = ((App) getApplication()).account;
        // No account, or no VIP for mSubject, shows a notice that hides after 3000 ms. Playback
        // goes ahead in both cases.
        if (null == account || !account.hasVip(mSubject)) {
            notVipTV.setVisibility(View.VISIBLE);
            notVipTV.postDelayed(() -> notVipTV.setVisibility(View.GONE), 3000L);
        }
    }

    // 初始化播放器申请的对象
    private void initializePlayer() {
        // A player is created only when none exists; releasePlayer sets the field to null, so the
        // next call builds a new one.
        if (player == null) {
            // ExoPlayerFactory: ExoPlayer实例工厂
            player = ExoPlayerFactory.newSimpleInstance(this);
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    System.out.println("onPlayerStateChanged: " + playWhenReady + ", " + playbackState);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Behind-live-window errors clear the saved position and prepare again; the
                    // player is still non-null, so only the source is rebuilt, at the default
                    // position.
                    if (isBehindLiveWindow(error)) {
                        clearStartPosition();
                        initializePlayer();
                    }
                }
            });
            // set attribute on ExoPlayer
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            // 设置是否即时播放
            player.setPlayWhenReady(startAutoPlay);
        }
        // 将视频实例添加到PlayView中.
        playerView.setPlayer(player);
        // 创建缓存，同一目录只能由一个 SimpleCache 实例使用
        if (cache == null) {
            // A SimpleCache in the external cache directory with an evictor that never removes
            // entries; it is created once and released in onDestroy.
            cache = new SimpleCache(getExternalCacheDir(), new NoOpCacheEvictor(), new ExoDatabaseProvider(this));
        }
        // Each call builds fresh factories and a new media source; reads go through the cache
        // before the network source.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "AppName"));
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(cache, dataSourceFactory);
        // 准备视频 URI
        Uri httpUri = Uri.parse("http://video.example/files/sample.mp4");
        // 准备 MediaSource.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(httpUri);
        // First start: startWindow is INDEX_UNSET, so there is no seek and prepare resets the
        // position. After a pause at 42 s in window 0: seekTo(0, 42000), then prepare with
        // resetPosition false so the seek holds.
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startWindow, startPosition);
        }
        player.prepare(mediaSource, !haveStartPosition, false);
    }

    // 释放player申请的资源
    private void releasePlayer() {
        // The position must be read before release, because the player cannot be queried
        // afterwards.
        if (player != null) {
            updateStartPosition();
            player.release();
            player = null;
        }
        // The view is detached even when no player existed.
        playerView.setPlayer(null);
    }

    private void updateStartPosition() {
        if (player != null) {
            startAutoPlay = player.getPlayWhenReady();
            startWindow = player.getCurrentWindowIndex();
            // Negative content positions are clamped to 0 before they are stored.
            startPosition = Math.max(0, player.getContentPosition());
        }
    }

    private void clearStartPosition() {
        // Resets to a fresh start: autoplay on, window and position unset.
        startAutoPlay = true;
        startWindow = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
    }

    /**
     * Checks only source errors, walking the cause chain of the source exception for a
     * BehindLiveWindowException.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    private void doBackPressed() {
        // Uses the current resource configuration, which follows the orientation requested in
        // videoFullScreen.
        Configuration configuration = getResources().getConfiguration(); //获取设置的配置信息
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoSmallScreen();
        } else {
            safeFinish();
        }
    }

    /**
     * Cancels the countdown first, so a pending onFinish cannot start playback on a finishing
     * activity.
     */
    public void safeFinish() {
        timer.cancel();
        finish();
    }

    /**
     * Builds the intent that onCreate reads: the subject id and the video JSON under EXTRA_VIDEO.
     */
    public static Intent getParamIntent(Context context, int subject, String videoJson) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("subject", subject);
        intent.putExtra(EXTRA_VIDEO, videoJson);
        return intent;
    }
}
