/*
 * Gives typed, final references to the views of the activity_web_view layout so callers reach them
 * without repeated id lookups. Either inflate overload builds the layout and passes its root to
 * bind, and bind can also be called on a tree inflated elsewhere. bind checks every required child
 * by id, wraps the title child in its own WebCommonTitleBinding, and returns one holder whose
 * fields never change afterward.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final ProgressBar pbPolicyLoading;

  @NonNull
  public final ImageView rlNoNetIcon;

  @NonNull
  public final RelativeLayout rlPolicyLoading;

  @NonNull
  public final RelativeLayout rlPolicyNoInternet;

  @NonNull
  public final WebCommonTitleBinding userAgreeTitle;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llPolicy, @NonNull ProgressBar pbPolicyLoading,
      @NonNull ImageView rlNoNetIcon, @NonNull RelativeLayout rlPolicyLoading,
      @NonNull RelativeLayout rlPolicyNoInternet, @NonNull WebCommonTitleBinding userAgreeTitle) {
    this.rootView = rootView;
    this.llPolicy = llPolicy;
    this.pbPolicyLoading = pbPolicyLoading;
    this.rlNoNetIcon = rlNoNetIcon;
    this.rlPolicyLoading = rlPolicyLoading;
    this.rlPolicyNoInternet = rlPolicyNoInternet;
    this.userAgreeTitle = userAgreeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so bind receives the
    // layout's own root rather than the parent. The parent still supplies layout params. With
    // attachToParent true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first view not
    // found. If ll_policy is found but pb_policy_loading is not, id stays R.id.pb_policy_loading,
    // the error names that view, and later views are never searched.
    missingId: {
      id = R.id.ll_policy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.pb_policy_loading;
      ProgressBar pbPolicyLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPolicyLoading == null) {
        break missingId;
      }

      id = R.id.rl_no_net_icon;
      ImageView rlNoNetIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlNoNetIcon == null) {
        break missingId;
      }

      id = R.id.rl_policy_loading;
      RelativeLayout rlPolicyLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicyLoading == null) {
        break missingId;
      }

      id = R.id.rl_policy_no_internet;
      RelativeLayout rlPolicyNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicyNoInternet == null) {
        break missingId;
      }

      id = R.id.user_agree_title;
      // Found as a plain View because its children are bound by WebCommonTitleBinding.bind, which
      // may throw its own missing-view error.
      View userAgreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (userAgreeTitle == null) {
        break missingId;
      }
      WebCommonTitleBinding binding_userAgreeTitle = WebCommonTitleBinding.bind(userAgreeTitle);

      return new ActivityWebViewBinding((ConstraintLayout) rootView, llPolicy, pbPolicyLoading,
          rlNoNetIcon, rlPolicyLoading, rlPolicyNoInternet, binding_userAgreeTitle);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
