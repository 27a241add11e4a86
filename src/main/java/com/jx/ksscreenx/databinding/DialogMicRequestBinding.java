/*
 * Binds the dialog_mic_request layout, a FrameLayout root with one ImageView and five TextViews,
 * into an object holding a final field per view. Either inflate overload builds the tree and
 * passes it to bind. bind checks the six children in field order and throws a NullPointerException
 * naming the first id it cannot find, so a returned instance never has a null field.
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

public final class DialogMicRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMic;

  /**
   * Same id as tvBtnKnow in DialogFocusRequestBinding, as are tv_permission_title and
   * tv_permission_top; the lookup is limited to this root, so it never returns the other dialog's
   * view.
   */
  @NonNull
  public final TextView tvBtnKnow;

  @NonNull
  public final TextView tvMicHint;

  @NonNull
  public final TextView tvMicName;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvPermissionTop;

  private DialogMicRequestBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMic,
      @NonNull TextView tvBtnKnow, @NonNull TextView tvMicHint, @NonNull TextView tvMicName,
      @NonNull TextView tvPermissionTitle, @NonNull TextView tvPermissionTop) {
    this.rootView = rootView;
    this.ivMic = ivMic;
    this.tvBtnKnow = tvBtnKnow;
    this.tvMicHint = tvMicHint;
    this.tvMicName = tvMicName;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvPermissionTop = tvPermissionTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMicRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMicRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated FrameLayout; attaching happens through addView
    // below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mic_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMicRequestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null result at any step leaves id naming that view and exits the block, so the views after
    // it are not looked up.
    missingId: {
      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.tv_btn_know;
      TextView tvBtnKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnKnow == null) {
        break missingId;
      }

      id = R.id.tv_mic_hint;
      TextView tvMicHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMicHint == null) {
        break missingId;
      }

      id = R.id.tv_mic_name;
      TextView tvMicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMicName == null) {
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

      return new DialogMicRequestBinding((FrameLayout) rootView, ivMic, tvBtnKnow, tvMicHint,
          tvMicName, tvPermissionTitle, tvPermissionTop);
    }
    // The reported text comes from the resources of rootView, giving the full package:type/entry
    // name of the missing view rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
