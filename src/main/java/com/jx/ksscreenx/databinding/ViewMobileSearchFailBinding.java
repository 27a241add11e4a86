/*
 * Binds the mobile search failure layout: a ConstraintLayout root with an ImageView and two
 * TextViews. Besides the inflate route, LayoutWifiBinding.bind calls bind here on the view found
 * under search_fail_view. The same class therefore serves both a standalone inflation and an
 * included copy of the layout.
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

public final class ViewMobileSearchFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivErrorNetHint;

  @NonNull
  public final TextView tvErrorNetHint;

  @NonNull
  public final TextView tvFixProblem;

  private ViewMobileSearchFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivErrorNetHint, @NonNull TextView tvErrorNetHint,
      @NonNull TextView tvFixProblem) {
    this.rootView = rootView;
    this.ivErrorNetHint = ivErrorNetHint;
    this.tvErrorNetHint = tvErrorNetHint;
    this.tvFixProblem = tvFixProblem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMobileSearchFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMobileSearchFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. parent only shapes the root's layout
    // parameters, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_mobile_search_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMobileSearchFailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Lookups are relative to rootView, so when this layout is included the ids resolve inside
      // the include, even though other included layouts reuse iv_error_net_hint and
      // tv_error_net_hint.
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

      id = R.id.tv_fix_problem;
      TextView tvFixProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvFixProblem == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. When bound through an include,
      // rootView is the include's root and must be of that type too.
      return new ViewMobileSearchFailBinding((ConstraintLayout) rootView, ivErrorNetHint,
          tvErrorNetHint, tvFixProblem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
