/*
 * Gives typed, final references to the eleven child views of the dialog_connect layout, a button,
 * a plain separator view, an image and eight text views, under a LinearLayout root. Either inflate
 * overload builds the layout and passes its root to bind, and bind also accepts a tree inflated
 * elsewhere. bind looks up each child by id in a fixed order and throws on the first one absent,
 * so a returned binding always has every field set. The holder adds no logic, and showing or
 * hiding the state texts is left to whoever holds it.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class DialogConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogDismissBtn;

  /**
   * Typed only as View, so any view class under dialog_line satisfies the lookup.
   */
  @NonNull
  public final View dialogLine;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final TextView tvCodeWrong;

  @NonNull
  public final TextView tvConnectFail;

  @NonNull
  public final TextView tvConnectRefuse;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvConnectSuccessHint;

  @NonNull
  public final TextView tvConnectSuccessName;

  @NonNull
  public final TextView tvConnectingHint;

  @NonNull
  public final TextView tvScanWrong;

  /**
   * Private constructor taking all eleven views in lookup order; callers get instances only from
   * bind.
   */
  private DialogConnectBinding(@NonNull LinearLayout rootView, @NonNull Button dialogDismissBtn,
      @NonNull View dialogLine, @NonNull ImageView ivConnect, @NonNull TextView tvCodeWrong,
      @NonNull TextView tvConnectFail, @NonNull TextView tvConnectRefuse,
      @NonNull TextView tvConnectState, @NonNull TextView tvConnectSuccessHint,
      @NonNull TextView tvConnectSuccessName, @NonNull TextView tvConnectingHint,
      @NonNull TextView tvScanWrong) {
    this.rootView = rootView;
    this.dialogDismissBtn = dialogDismissBtn;
    this.dialogLine = dialogLine;
    this.ivConnect = ivConnect;
    this.tvCodeWrong = tvCodeWrong;
    this.tvConnectFail = tvConnectFail;
    this.tvConnectRefuse = tvConnectRefuse;
    this.tvConnectState = tvConnectState;
    this.tvConnectSuccessHint = tvConnectSuccessHint;
    this.tvConnectSuccessName = tvConnectSuccessName;
    this.tvConnectingHint = tvConnectingHint;
    this.tvScanWrong = tvScanWrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the LinearLayout root that bind expects. addView
    // attaches it afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Before each lookup, id is set to the view about to be searched, so a break leaves it on the
    // first failure. If the tree has the first ten views but no tv_scan_wrong, all ten checks
    // pass, id becomes R.id.tv_scan_wrong, and the exception names that view.
    missingId: {
      id = R.id.dialog_dismiss_btn;
      Button dialogDismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogDismissBtn == null) {
        break missingId;
      }

      id = R.id.dialog_line;
      View dialogLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.tv_code_wrong;
      TextView tvCodeWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeWrong == null) {
        break missingId;
      }

      id = R.id.tv_connect_fail;
      TextView tvConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectFail == null) {
        break missingId;
      }

      id = R.id.tv_connect_refuse;
      TextView tvConnectRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectRefuse == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      TextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_connect_success_hint;
      TextView tvConnectSuccessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectSuccessHint == null) {
        break missingId;
      }

      id = R.id.tv_connect_success_name;
      TextView tvConnectSuccessName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectSuccessName == null) {
        break missingId;
      }

      id = R.id.tv_connecting_hint;
      TextView tvConnectingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectingHint == null) {
        break missingId;
      }

      id = R.id.tv_scan_wrong;
      TextView tvScanWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvScanWrong == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; another type throws ClassCastException here
      // even though all lookups passed.
      return new DialogConnectBinding((LinearLayout) rootView, dialogDismissBtn, dialogLine, ivConnect,
          tvCodeWrong, tvConnectFail, tvConnectRefuse, tvConnectState, tvConnectSuccessHint,
          tvConnectSuccessName, tvConnectingHint, tvScanWrong);
    }
    // Reached only by a break. The resource name makes the message readable, and the throw keeps
    // bind from returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
