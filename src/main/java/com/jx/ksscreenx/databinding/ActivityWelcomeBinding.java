/*
 * Gives typed, final references to the four child views of the activity_welcome layout, including
 * a Guideline, alongside its ConstraintLayout root. inflate builds the layout and hands the root
 * to bind. bind looks up each child by id in a fixed order and fails on the first one absent, and
 * it also works on a view tree inflated elsewhere.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper view; it is bound like any other child and must be
   * present for bind to succeed.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivAdImage;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView startAppName;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline3, @NonNull ImageView ivAdImage, @NonNull ImageView ivIcon,
      @NonNull TextView startAppName) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.ivAdImage = ivAdImage;
    this.ivIcon = ivIcon;
    this.startAppName = startAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The lookups run guideline3, iv_ad_image, iv_icon, start_app_name, and a break leaves id on
    // the first one missing. With guideline3 present and iv_ad_image absent, the message names
    // iv_ad_image and iv_icon is never searched.
    missingId: {
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.iv_ad_image;
      ImageView ivAdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImage == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.start_app_name;
      TextView startAppName = ViewBindings.findChildViewById(rootView, id);
      if (startAppName == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((ConstraintLayout) rootView, guideline3, ivAdImage, ivIcon,
          startAppName);
    }
    // Reached only through a break. getResourceName turns the id into a name for the message, and
    // a NullPointerException is thrown rather than a null binding returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
