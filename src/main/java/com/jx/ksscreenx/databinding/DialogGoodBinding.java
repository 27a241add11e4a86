/*
 * Binds the dialog_good layout, a FrameLayout root with two TextViews, tv_btn_no and tv_btn_ok,
 * into final fields. Instances come only from bind, reached directly or through either inflate
 * overload, and bind throws a NullPointerException naming the first of the two ids missing under
 * the root.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class DialogGoodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBtnNo;

  @NonNull
  public final TextView tvBtnOk;

  private DialogGoodBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBtnNo,
      @NonNull TextView tvBtnOk) {
    this.rootView = rootView;
    this.tvBtnNo = tvBtnNo;
    this.tvBtnOk = tvBtnOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the FrameLayout itself; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If tv_btn_no is absent, the block exits before tv_btn_ok is looked up, so only tv_btn_no is
    // reported even when both are gone.
    missingId: {
      id = R.id.tv_btn_no;
      TextView tvBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNo == null) {
        break missingId;
      }

      id = R.id.tv_btn_ok;
      TextView tvBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnOk == null) {
        break missingId;
      }

      return new DialogGoodBinding((FrameLayout) rootView, tvBtnNo, tvBtnOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
