/*
 * Puts the photo and pick-mark image views of one photo-grid cell into the holder's fields. unbind
 * nulls both fields and its own target reference, so a second unbind throws IllegalStateException.
 */
package com.lorvolia.xueyuan.common.photo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.xueyuan.R;

public class PhotoPickActivity$PhotoAdapter$PhotoHolder_ViewBinding implements Unbinder {
  private PhotoPickActivity.PhotoAdapter.PhotoHolder target;

  @UiThread
  public PhotoPickActivity$PhotoAdapter$PhotoHolder_ViewBinding(
      PhotoPickActivity.PhotoAdapter.PhotoHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.photoIV = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoIV'", ImageView.class);
    target.pickIV = Utils.findRequiredViewAsType(source, R.id.iv_pick, "field 'pickIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPickActivity.PhotoAdapter.PhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoIV = null;
    target.pickIV = null;
  }
}
