/*
 * Binds the Wi-Fi searching layout, a ConstraintLayout root with an ImageView and a TextView. It
 * is created either by inflating the layout or, from LayoutWifiBinding.bind, by binding the view
 * found under searching_view.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ViewWifiSearchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivErrorNetHint;

  @NonNull
  public final TextView tvSearchingHint;

  private ViewWifiSearchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivErrorNetHint, @NonNull TextView tvSearchingHint) {
    this.rootView = rootView;
    this.ivErrorNetHint = ivErrorNetHint;
    this.tvSearchingHint = tvSearchingHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWifiSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWifiSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters only. Attaching is left to addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_wifi_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWifiSearchingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // This image view reuses the iv_error_net_hint id that also appears in the two error
      // layouts; searching from rootView keeps each binding on its own copy.
      id = R.id.iv_error_net_hint;
      ImageView ivErrorNetHint = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorNetHint == null) {
        break missingId;
      }

      id = R.id.tv_searching_hint;
      TextView tvSearchingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingHint == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new ViewWifiSearchingBinding((ConstraintLayout) rootView, ivErrorNetHint,
          tvSearchingHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
