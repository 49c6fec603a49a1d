/*
 * Wires SearchSchoolActivity's fields and callbacks to its views. The one-argument constructor
 * uses the window's decor view as the root; the two-argument one looks up each id, assigns the
 * field and attaches listeners that forward to the activity. The search field gets an
 * editor-action listener that passes only the action id to onEditorAction, and a TextWatcher whose
 * onTextChanged passes the new text. The close and cancel views both forward to onClick. unbind
 * reverses all of this and may run once, after which the activity's view fields are null.
 */
package com.lorvolia.xueyuan.enroll;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;

public class SearchSchoolActivity_ViewBinding implements Unbinder {
  private SearchSchoolActivity target;

  /**
   * Kept so unbind can detach the listeners registered on these views.
   */
  private View etSearchView;
  private TextWatcher etSearchTextWatcher;
  private View ivCloseView;
  private View tvCancelView;

  @UiThread
  public SearchSchoolActivity_ViewBinding(SearchSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSchoolActivity_ViewBinding(final SearchSchoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, so the layout must
    // contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'searchET', method 'onEditorAction', and method 'onTextChanged'");
    target.searchET = Utils.castView(view, R.id.et_search, "field 'searchET'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded; the view and key event are dropped, and the returned
        // value decides whether the action is consumed.
        return target.onEditorAction(p1);
      }
    });
    // Only onTextChanged forwards; the before and after callbacks are left empty.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.onTextChanged(p1);
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIV' and method 'onClick'");
    target.closeIV = Utils.castView(view, R.id.iv_close, "field 'closeIV'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelTV' and method 'onClick'");
    target.cancelTV = Utils.castView(view, R.id.tv_cancel, "field 'cancelTV'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", HeaderRefreshLayout.class);
    target.schoolRV = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'schoolRV'", RecyclerView.class);
    target.noResultTV = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResultTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSchoolActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first; the listener removal below works on the views kept in this
    // binding, not on the activity's now-null fields.
    target.searchET = null;
    target.closeIV = null;
    target.cancelTV = null;
    target.refreshLayout = null;
    target.schoolRV = null;
    target.noResultTV = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
