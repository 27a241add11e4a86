/*
 * Binds the no-network search layout, a ConstraintLayout root with one ImageView and one TextView.
 * LayoutWifiBinding.bind calls bind on the view found under search_error_view, so this class also
 * serves the included copy of the layout inside the Wi-Fi screen.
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

public final class ViewNoNetSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivErrorNetHint;

  @NonNull
  public final TextView tvErrorNetHint;

  private ViewNoNetSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivErrorNetHint, @NonNull TextView tvErrorNetHint) {
    this.rootView = rootView;
    this.ivErrorNetHint = ivErrorNetHint;
    this.tvErrorNetHint = tvErrorNetHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoNetSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoNetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent here. Attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_no_net_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoNetSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Ids are searched under rootView only, which keeps this iv_error_net_hint distinct from the
      // same id in the other included layouts of the Wi-Fi screen.
      id = R.id.iv_error_net_hint;
      ImageView ivErrorNetHint = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorNetHint == null) {
        break missingId;
      }

      id = R.id.tv_error_net_hint;
      TextView tvErrorNetHint = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorNetHint == null) {
        break missingId;
      }

      return new ViewNoNetSearchBinding((ConstraintLayout) rootView, ivErrorNetHint,
          tvErrorNetHint);
    }
    // id still holds whichever lookup failed, either iv_error_net_hint or tv_error_net_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
