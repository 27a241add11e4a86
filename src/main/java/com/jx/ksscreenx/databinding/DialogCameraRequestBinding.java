/*
 * Gives typed, final references to the image view and five text views of the dialog_camera_request
 * layout under a FrameLayout root. Either inflate overload builds the layout and passes the root
 * to bind, which finds each child by id and fails fast on the first absent one. Callers then read
 * the public fields and use getRoot to place the whole view.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class DialogCameraRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final TextView tvBtnKnow;

  @NonNull
  public final TextView tvCameraHint;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvPermissionTop;

  /**
   * Private, so instances exist only after bind has found all six views; the fields are final and
   * never reassigned.
   */
  private DialogCameraRequestBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCamera,
      @NonNull TextView tvBtnKnow, @NonNull TextView tvCameraHint, @NonNull TextView tvCameraName,
      @NonNull TextView tvPermissionTitle, @NonNull TextView tvPermissionTop) {
    this.rootView = rootView;
    this.ivCamera = ivCamera;
    this.tvBtnKnow = tvBtnKnow;
    this.tvCameraHint = tvCameraHint;
    this.tvCameraName = tvCameraName;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvPermissionTop = tvPermissionTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout's own root, with parent only lending
    // layout params; addView then attaches it when asked. With attachToParent true the parent must
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_camera_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraRequestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each step stores its id before the lookup, so a break reports exactly the view that was not
    // found and later views are never searched. If tv_camera_name is missing, the checks for
    // iv_camera, tv_btn_know and tv_camera_hint pass, id becomes R.id.tv_camera_name, and that
    // name appears in the exception.
    missingId: {
      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.tv_btn_know;
      TextView tvBtnKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnKnow == null) {
        break missingId;
      }

      id = R.id.tv_camera_hint;
      TextView tvCameraHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraHint == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_permission_top;
      TextView tvPermissionTop = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTop == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a tree with another root type fails here with
      // ClassCastException instead of the missing-view error.
      return new DialogCameraRequestBinding((FrameLayout) rootView, ivCamera, tvBtnKnow,
          tvCameraHint, tvCameraName, tvPermissionTitle, tvPermissionTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
