/*
 * Looks up each bound view of VideoDetailActivity from a root view, assigns it to the activity's
 * fields and routes clicks on four views to the activity's onClick. The constructor runs once,
 * when binding; unbind clears the fields and removes the listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.lorvolia.xueyuan.exam;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * These view references are kept so unbind can remove the listeners after the activity fields
   * are cleared; btnBecomeVipView has no matching field on the activity.
   */
  private View advIVView;

  private View backIVView;

  private View praiseNumTVView;

  private View btnBecomeVipView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, naming the field in the message.
    target.playerGroup = Utils.findRequiredViewAsType(source, R.id.player_group, "field 'playerGroup'", ViewGroup.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", MPlayerView.class);
    target.notVipTV = Utils.findRequiredViewAsType(source, R.id.tv_not_vip, "field 'notVipTV'", TextView.class);
    target.notVipLayout = Utils.findRequiredViewAsType(source, R.id.layout_not_vip, "field 'notVipLayout'", ViewGroup.class);
    // Looks the view up once and then casts it, because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_adv, "field 'advIV' and method 'onClick'");
    target.advIV = Utils.castView(view, R.id.iv_adv, "field 'advIV'", ImageView.class);
    advIVView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.advTV = Utils.findRequiredViewAsType(source, R.id.tv_adv, "field 'advTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIV' and method 'onClick'");
    target.backIV = Utils.castView(view, R.id.iv_back, "field 'backIV'", ImageView.class);
    backIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.playNumTV = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'playNumTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'praiseNumTV' and method 'onClick'");
    target.praiseNumTV = Utils.castView(view, R.id.tv_praise, "field 'praiseNumTV'", TextView.class);
    praiseNumTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // Only the click is bound; the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_become_vip, "method 'onClick'");
    btnBecomeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerGroup = null;
    target.playerView = null;
    target.notVipTV = null;
    target.notVipLayout = null;
    target.advIV = null;
    target.advTV = null;
    target.backIV = null;
    target.titleTV = null;
    target.playNumTV = null;
    target.praiseNumTV = null;
    target.webView = null;

    // Removing the listeners stops the views from holding the activity through the click
    // callbacks.
    advIVView.setOnClickListener(null);
    advIVView = null;
    backIVView.setOnClickListener(null);
    backIVView = null;
    praiseNumTVView.setOnClickListener(null);
    praiseNumTVView = null;
    btnBecomeVipView.setOnClickListener(null);
    btnBecomeVipView = null;
  }
}
