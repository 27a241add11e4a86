/*
 * Binds the views of the white_common_title layout. It inflates that layout or takes a root that
 * is already inflated, finds the back image, the title text and a plain view by their IDs, and
 * keeps them with the root in final fields. Both inflate overloads end in bind, which is where
 * every lookup and any failure on a missing view happens.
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

public final class WhiteCommonTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWhiteBack;

  @NonNull
  public final TextView tvWhiteTittle;

  @NonNull
  public final View whiteCommonTitleView;

  private WhiteCommonTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWhiteBack, @NonNull TextView tvWhiteTittle,
      @NonNull View whiteCommonTitleView) {
    this.rootView = rootView;
    this.ivWhiteBack = ivWhiteBack;
    this.tvWhiteTittle = tvWhiteTittle;
    this.whiteCommonTitleView = whiteCommonTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhiteCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhiteCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and
    // attaching is left to attachToParent. When attachToParent is true, parent must not be null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.white_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhiteCommonTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching. When a break leaves this block, id names
    // the first view that was not found, and the exception message carries that resource name. The
    // root itself is cast to ConstraintLayout without a check.
    missingId: {
      id = R.id.iv_white_back;
      ImageView ivWhiteBack = ViewBindings.findChildViewById(rootView, id);
      if (ivWhiteBack == null) {
        break missingId;
      }

      id = R.id.tv_white_tittle;
      TextView tvWhiteTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvWhiteTittle == null) {
        break missingId;
      }

      id = R.id.white_common_title_view;
      View whiteCommonTitleView = ViewBindings.findChildViewById(rootView, id);
      if (whiteCommonTitleView == null) {
        break missingId;
      }

      return new WhiteCommonTitleBinding((ConstraintLayout) rootView, ivWhiteBack, tvWhiteTittle,
          whiteCommonTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
