/*
 * Connects SwitchCityActivity's annotated fields and handlers to its views. It looks up each
 * required view by id and type and forwards search-box text changes to onTextChanged. Back and
 * close taps go to onClick through debouncing listeners. It keeps the views that received
 * listeners so unbind can detach them, and unbind also nulls the activity's fields and can succeed
 * only once.
 */
package com.lorvolia.xueyuan.location;

import android.text.Editable;
import android.text.TextWatcher;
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
import com.lorvolia.xueyuan.common.custom.LetterBar;
import com.lorvolia.xueyuan.common.custom.RecyclerViewSticker;

public class SwitchCityActivity_ViewBinding implements Unbinder {
  private SwitchCityActivity target;

  private View searchETView;
  private TextWatcher searchETTextWatcher;
  private View closeIVView;
  private View backView;

  @UiThread
  public SwitchCityActivity_ViewBinding(SwitchCityActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchCityActivity_ViewBinding(final SwitchCityActivity target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    // The search box serves as both a field and a handler, so it is found once and then cast to
    // the field's type.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'searchET' and method 'onTextChanged'");
    target.searchET = Utils.castView(view, R.id.et_search, "field 'searchET'", EditText.class);
    searchETView = view;
    searchETTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchETTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIV' and method 'onClick'");
    target.closeIV = Utils.castView(view, R.id.iv_close, "field 'closeIV'", ImageView.class);
    closeIVView = view;
    // Drops taps that follow too closely after a previous one before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.allCityRV = Utils.findRequiredViewAsType(source, R.id.rv_all_city, "field 'allCityRV'", RecyclerView.class);
    target.filterCityRV = Utils.findRequiredViewAsType(source, R.id.rv_filter_city, "field 'filterCityRV'", RecyclerView.class);
    target.noResultTV = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResultTV'", TextView.class);
    target.letterBar = Utils.findRequiredViewAsType(source, R.id.letter_bar, "field 'letterBar'", LetterBar.class);
    target.charTV = Utils.findRequiredViewAsType(source, R.id.tv_char, "field 'charTV'", TextView.class);
    target.rvSticker = Utils.findRequiredViewAsType(source, R.id.sticker, "field 'rvSticker'", RecyclerViewSticker.class);
    // iv_back has a handler but no field, so only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchCityActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.searchET = null;
    target.closeIV = null;
    target.allCityRV = null;
    target.filterCityRV = null;
    target.noResultTV = null;
    target.letterBar = null;
    target.charTV = null;
    target.rvSticker = null;

    ((TextView) searchETView).removeTextChangedListener(searchETTextWatcher);
    searchETTextWatcher = null;
    searchETView = null;
    closeIVView.setOnClickListener(null);
    closeIVView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
