/*
 * Binds a title bar layout: a ConstraintLayout root holding a RelativeLayout, two ImageViews, a
 * TextView and a plain View. The inflate overloads build R.layout.web_common_title and pass it to
 * bind. bind resolves the five ids in order and returns the binding only when all were found;
 * otherwise it throws, naming the first absent id.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class WebCommonTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adWbView;

  @NonNull
  public final ImageView commonBack;

  @NonNull
  public final TextView commonName;

  @NonNull
  public final ImageView commonWvKefu;

  /**
   * Typed only as View, so the lookup accepts a view of any class with this id.
   */
  @NonNull
  public final View wvTopLine;

  private WebCommonTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adWbView, @NonNull ImageView commonBack,
      @NonNull TextView commonName, @NonNull ImageView commonWvKefu, @NonNull View wvTopLine) {
    this.rootView = rootView;
    this.adWbView = adWbView;
    this.commonBack = commonBack;
    this.commonName = commonName;
    this.commonWvKefu = commonWvKefu;
    this.wvTopLine = wvTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. parent is used for the root's layout parameters, and
    // addView attaches when asked, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.web_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebCommonTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // This is the first id checked. If the RelativeLayout is absent, the lookups stop here and
      // the exception names ad_wb_view, even when later views are missing too.
      id = R.id.ad_wb_view;
      RelativeLayout adWbView = ViewBindings.findChildViewById(rootView, id);
      if (adWbView == null) {
        break missingId;
      }

      id = R.id.common_back;
      ImageView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      id = R.id.common_name;
      TextView commonName = ViewBindings.findChildViewById(rootView, id);
      if (commonName == null) {
        break missingId;
      }

      id = R.id.common_wv_kefu;
      ImageView commonWvKefu = ViewBindings.findChildViewById(rootView, id);
      if (commonWvKefu == null) {
        break missingId;
      }

      id = R.id.wv_top_line;
      // No cast can fail here because the variable is a plain View; only absence stops this step.
      View wvTopLine = ViewBindings.findChildViewById(rootView, id);
      if (wvTopLine == null) {
        break missingId;
      }

      return new WebCommonTitleBinding((ConstraintLayout) rootView, adWbView, commonBack,
          commonName, commonWvKefu, wvTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
