/*
 * Binds the dialog_focus_request layout, a FrameLayout root holding one ImageView and five
 * TextViews, into an object with a final field per view. The inflate overloads create the tree and
 * pass its root to bind. bind looks the six children up in field order and either returns a filled
 * instance or throws a NullPointerException naming the first id it could not find.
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

public final class DialogFocusRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFocus;

  /**
   * tv_btn_know, tv_permission_title and tv_permission_top are the same ids that
   * DialogMicRequestBinding binds. Because lookups stay inside this root, each binding gets its
   * own views even when both dialogs are shown.
   */
  @NonNull
  public final TextView tvBtnKnow;

  @NonNull
  public final TextView tvFocusHint;

  @NonNull
  public final TextView tvFocusName;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvPermissionTop;

  private DialogFocusRequestBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFocus,
      @NonNull TextView tvBtnKnow, @NonNull TextView tvFocusHint, @NonNull TextView tvFocusName,
      @NonNull TextView tvPermissionTitle, @NonNull TextView tvPermissionTop) {
    this.rootView = rootView;
    this.ivFocus = ivFocus;
    this.tvBtnKnow = tvBtnKnow;
    this.tvFocusHint = tvFocusHint;
    this.tvFocusName = tvFocusName;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvPermissionTop = tvPermissionTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFocusRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFocusRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so root stays the layout's
    // own FrameLayout and bind can cast it.
    View root = inflater.inflate(R.layout.dialog_focus_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFocusRequestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup exits the block with id still set to that view's id; the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.iv_focus;
      ImageView ivFocus = ViewBindings.findChildViewById(rootView, id);
      if (ivFocus == null) {
        break missingId;
      }

      id = R.id.tv_btn_know;
      TextView tvBtnKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnKnow == null) {
        break missingId;
      }

      id = R.id.tv_focus_hint;
      TextView tvFocusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusHint == null) {
        break missingId;
      }

      id = R.id.tv_focus_name;
      TextView tvFocusName = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusName == null) {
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

      // Casting to FrameLayout requires the layout's root element to be one; otherwise this throws
      // ClassCastException.
      return new DialogFocusRequestBinding((FrameLayout) rootView, ivFocus, tvBtnKnow, tvFocusHint,
          tvFocusName, tvPermissionTitle, tvPermissionTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
