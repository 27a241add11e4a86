/*
 * Gives typed, final references to the eight child views of the dialog_capture_request layout, a
 * CheckBox, an image and six text views, under a FrameLayout root. inflate builds the layout and
 * passes the root to bind. bind searches each child by id in a fixed order, throws on the first
 * one absent, and otherwise builds one holder that stays unchanged. The holder keeps no state
 * beyond these references, so any checked state is read from cbNoMore itself.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class DialogCaptureRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbNoMore;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final TextView tvBtnKnow;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvCaptureHint;

  @NonNull
  public final TextView tvCaptureHint1;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvPermissionTop;

  /**
   * Takes the views in the same order bind finds them; private, so a binding exists only when none
   * is null.
   */
  private DialogCaptureRequestBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbNoMore,
      @NonNull ImageView ivCamera, @NonNull TextView tvBtnKnow, @NonNull TextView tvCameraName,
      @NonNull TextView tvCaptureHint, @NonNull TextView tvCaptureHint1,
      @NonNull TextView tvPermissionTitle, @NonNull TextView tvPermissionTop) {
    this.rootView = rootView;
    this.cbNoMore = cbNoMore;
    this.ivCamera = ivCamera;
    this.tvBtnKnow = tvBtnKnow;
    this.tvCameraName = tvCameraName;
    this.tvCaptureHint = tvCaptureHint;
    this.tvCaptureHint1 = tvCaptureHint1;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvPermissionTop = tvPermissionTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaptureRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptureRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself, which bind needs.
    // Attaching is done afterwards by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_capture_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptureRequestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // A break jumps past the return with id still set to the view that failed. Of the eight
    // lookups, if only tv_permission_top is missing, seven checks pass, id ends as
    // R.id.tv_permission_top, and the message names it.
    missingId: {
      id = R.id.cb_no_more;
      CheckBox cbNoMore = ViewBindings.findChildViewById(rootView, id);
      if (cbNoMore == null) {
        break missingId;
      }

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

      id = R.id.tv_camera_name;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tv_capture_hint;
      TextView tvCaptureHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureHint == null) {
        break missingId;
      }

      id = R.id.tv_capture_hint_1;
      TextView tvCaptureHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureHint1 == null) {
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

      return new DialogCaptureRequestBinding((FrameLayout) rootView, cbNoMore, ivCamera, tvBtnKnow,
          tvCameraName, tvCaptureHint, tvCaptureHint1, tvPermissionTitle, tvPermissionTop);
    }
    // Builds the message from the resource name of the failing id and throws NullPointerException,
    // so bind never returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
