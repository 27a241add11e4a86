/*
 * Binds the dialog_head_two layout, a LinearLayout root with one TextView and two Buttons, into
 * final fields that are filled only after bind has found all three. The inflate overloads create
 * the tree and delegate to bind. bind can also wrap a tree inflated elsewhere, as long as its root
 * is a LinearLayout holding these ids.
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

public final class DialogHeadTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogContentTwoStyle;

  @NonNull
  public final Button dialogLeftBtnTwoStyle;

  @NonNull
  public final Button dialogRightBtnTwoStyle;

  /**
   * Private so every instance passes through bind's checks; the two Button parameters share a
   * type, so swapping left and right in the call would compile silently.
   */
  private DialogHeadTwoBinding(@NonNull LinearLayout rootView,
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
  public static DialogHeadTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeadTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is the layout's LinearLayout rather than
    // parent; addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_head_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeadTwoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is content, left button, right button; the first one missing leaves its id in
    // id and jumps to the throw.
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

      // The cast requires the layout's root element to be a LinearLayout, or this throws
      // ClassCastException.
      return new DialogHeadTwoBinding((LinearLayout) rootView, dialogContentTwoStyle,
          dialogLeftBtnTwoStyle, dialogRightBtnTwoStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
