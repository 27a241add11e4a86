/*
 * Gives typed, final references to a text view and two buttons in the dialog_common_two layout
 * under a LinearLayout root. inflate builds the layout and hands the root to bind. bind finds the
 * three children by id and either returns a holder with all of them or throws, naming the first
 * one absent.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class DialogCommonTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogContentTwoStyle;

  @NonNull
  public final Button dialogLeftBtnTwoStyle;

  @NonNull
  public final Button dialogRightBtnTwoStyle;

  /**
   * Private; only bind creates instances, and only after the three lookups returned non-null
   * views.
   */
  private DialogCommonTwoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogContentTwoStyle, @NonNull Button dialogLeftBtnTwoStyle,
      @NonNull Button dialogRightBtnTwoStyle) {
    this.rootView = rootView;
    this.dialogContentTwoStyle = dialogContentTwoStyle;
    this.dialogLeftBtnTwoStyle = dialogLeftBtnTwoStyle;
    this.dialogRightBtnTwoStyle = dialogRightBtnTwoStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets this layout's root; attachToParent true then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_common_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTwoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Ids are checked as content, left button, then right button. If the content view exists but
    // dialog_leftBtn_twoStyle does not, id stays on the left button's id and the right button is
    // never searched.
    missingId: {
      id = R.id.dialog_content_twoStyle;
      TextView dialogContentTwoStyle = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTwoStyle == null) {
        break missingId;
      }

      id = R.id.dialog_leftBtn_twoStyle;
      Button dialogLeftBtnTwoStyle = ViewBindings.findChildViewById(rootView, id);
      if (dialogLeftBtnTwoStyle == null) {
        break missingId;
      }

      id = R.id.dialog_rightBtn_twoStyle;
      Button dialogRightBtnTwoStyle = ViewBindings.findChildViewById(rootView, id);
      if (dialogRightBtnTwoStyle == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogCommonTwoBinding((LinearLayout) rootView, dialogContentTwoStyle,
          dialogLeftBtnTwoStyle, dialogRightBtnTwoStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
