package com.lorvolia.xueyuan.exam;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lorvolia.xueyuan.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * ExoPlayer's PlayerView laid out from mplayer_view, whose controller (id exo_controller) is an
 * MPlayerControlView with the full-screen button.
 */
public class MPlayerView extends PlayerView {

    public MPlayerView(Context context) {
        this(context, null);
    }

    public MPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(new PlayerLayoutContext(context), attrs, defStyleAttr);
    }

    /**
     * Null only when the XML names, through app:player_layout_id, a layout whose controller is
     * not an MPlayerControlView.
     */
    @Nullable
    public MPlayerControlView getController() {
        View controller = findViewById(R.id.exo_controller);
        return controller instanceof MPlayerControlView ? (MPlayerControlView) controller : null;
    }

    /**
     * PlayerView inflates exo_player_view unless the XML gives app:player_layout_id, and reads
     * that attribute nowhere else. This context hands it an inflater that puts mplayer_view in
     * place of exo_player_view; every other layout inflates unchanged, with the activity's
     * factories.
     */
    private static class PlayerLayoutContext extends ContextWrapper {

        private LayoutInflater inflater;

        PlayerLayoutContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (inflater == null) {
                    inflater = new PlayerLayoutInflater(
                            LayoutInflater.from(getBaseContext()).cloneInContext(this), this);
                }
                return inflater;
            }
            return super.getSystemService(name);
        }
    }

    private static class PlayerLayoutInflater extends LayoutInflater {

        private final LayoutInflater delegate;

        PlayerLayoutInflater(LayoutInflater delegate, Context context) {
            super(delegate, context);
            this.delegate = delegate;
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            return delegate.cloneInContext(newContext);
        }

        @Override
        public View inflate(int resource, @Nullable ViewGroup root, boolean attachToRoot) {
            int layout = resource == R.layout.exo_player_view ? R.layout.mplayer_view : resource;
            return delegate.inflate(layout, root, attachToRoot);
        }

        @Override
        public View inflate(XmlPullParser parser, @Nullable ViewGroup root, boolean attachToRoot) {
            return delegate.inflate(parser, root, attachToRoot);
        }
    }
}
