/*
 * Gives typed access to the ten views of R.layout.layout_usb (one Group, two ImageViews and seven
 * TextViews) under a ConstraintLayout root. The inflate overloads build the tree and pass it to
 * bind. bind resolves the ids one after another, and the constructor stores the results in final
 * fields, so a binding exists only when every view was found. Callers keep the binding and reach
 * the views through its fields instead of repeating id lookups.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class LayoutUsbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so setting it on
   * this field shows or hides those views together.
   */
  @NonNull
  public final Group groupNotOpen;

  @NonNull
  public final TextView openUsbTest;

  @NonNull
  public final ImageView text1;

  @NonNull
  public final ImageView text2;

  @NonNull
  public final TextView text2Long;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text3Long;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvFixFindUsb;

  @NonNull
  public final TextView tvUsbTurnOn;

  private LayoutUsbBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupNotOpen,
      @NonNull TextView openUsbTest, @NonNull ImageView text1, @NonNull ImageView text2,
      @NonNull TextView text2Long, @NonNull TextView text3, @NonNull TextView text3Long,
      @NonNull TextView tv1, @NonNull TextView tvFixFindUsb, @NonNull TextView tvUsbTurnOn) {
    this.rootView = rootView;
    this.groupNotOpen = groupNotOpen;
    this.openUsbTest = openUsbTest;
    this.text1 = text1;
    this.text2 = text2;
    this.text2Long = text2Long;
    this.text3 = text3;
    this.text3Long = text3Long;
    this.tv1 = tv1;
    this.tvFixFindUsb = tvFixFindUsb;
    this.tvUsbTurnOn = tvUsbTurnOn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUsbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root from the parent's
    // type, even though attaching is left to addView. With the one-argument inflate, parent is
    // null and no such parameters are made.
    View root = inflater.inflate(R.layout.layout_usb, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUsbBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null. If both group_not_open and
      // tv_1 were absent, the message would name only group_not_open.
      id = R.id.group_not_open;
      // findChildViewById searches the root's descendants, and its generic result is cast to the
      // declared variable type. An id that sits on a view of another class therefore raises
      // ClassCastException rather than the missing-view error.
      Group groupNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (groupNotOpen == null) {
        break missingId;
      }

      id = R.id.open_usb_test;
      TextView openUsbTest = ViewBindings.findChildViewById(rootView, id);
      if (openUsbTest == null) {
        break missingId;
      }

      id = R.id.text_1;
      ImageView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      ImageView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text2_long;
      TextView text2Long = ViewBindings.findChildViewById(rootView, id);
      if (text2Long == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text3_long;
      TextView text3Long = ViewBindings.findChildViewById(rootView, id);
      if (text3Long == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_fix_find_usb;
      TextView tvFixFindUsb = ViewBindings.findChildViewById(rootView, id);
      if (tvFixFindUsb == null) {
        break missingId;
      }

      id = R.id.tv_usb_turn_on;
      TextView tvUsbTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvUsbTurnOn == null) {
        break missingId;
      }

      return new LayoutUsbBinding((ConstraintLayout) rootView, groupNotOpen, openUsbTest, text1,
          text2, text2Long, text3, text3Long, tv1, tvFixFindUsb, tvUsbTurnOn);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
