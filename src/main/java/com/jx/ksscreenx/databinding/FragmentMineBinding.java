/*
 * Binds the R.layout.fragment_mine view tree to fourteen typed child references under a
 * ConstraintLayout root. bind resolves the ids one by one in the order the fields are declared,
 * stops at the first absent one and throws with its resource name. Otherwise it passes all
 * fourteen views to the private constructor. inflate produces the tree and funnels it into bind,
 * so both entry points give the same all-or-nothing result.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLiveBg;

  /**
   * listLine1 through listLine5 are typed as plain View, so only View methods are available on
   * them without a cast; each must still exist in the layout or bind fails.
   */
  @NonNull
  public final View listLine1;

  @NonNull
  public final View listLine2;

  @NonNull
  public final View listLine3;

  @NonNull
  public final View listLine4;

  @NonNull
  public final View listLine5;

  /**
   * Also a plain View; the binding does not narrow it to a specific widget type.
   */
  @NonNull
  public final View mineViewHead;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvLiveBold;

  @NonNull
  public final TextView tvMineAbout;

  @NonNull
  public final TextView tvMineHelp;

  @NonNull
  public final TextView tvMineService;

  @NonNull
  public final TextView tvMineSetting;

  @NonNull
  public final TextView tvMineShare;

  /**
   * Private. The fifteen parameters are the root plus the fourteen children in field order, and
   * bind is the only caller.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLiveBg,
      @NonNull View listLine1, @NonNull View listLine2, @NonNull View listLine3,
      @NonNull View listLine4, @NonNull View listLine5, @NonNull View mineViewHead,
      @NonNull TextView textView, @NonNull TextView tvLiveBold, @NonNull TextView tvMineAbout,
      @NonNull TextView tvMineHelp, @NonNull TextView tvMineService, @NonNull TextView tvMineSetting,
      @NonNull TextView tvMineShare) {
    this.rootView = rootView;
    this.ivLiveBg = ivLiveBg;
    this.listLine1 = listLine1;
    this.listLine2 = listLine2;
    this.listLine3 = listLine3;
    this.listLine4 = listLine4;
    this.listLine5 = listLine5;
    this.mineViewHead = mineViewHead;
    this.textView = textView;
    this.tvLiveBold = tvLiveBold;
    this.tvMineAbout = tvMineAbout;
    this.tvMineHelp = tvMineHelp;
    this.tvMineService = tvMineService;
    this.tvMineSetting = tvMineSetting;
    this.tvMineShare = tvMineShare;
  }

  /**
   * Returns the root given at construction, narrowed to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the new tree detached, and the explicit addView below is
    // what attaches it. So attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so after any break the value names the view that
    // failed. If list_line_3 is missing, iv_live_bg, list_line_1 and list_line_2 were found and
    // the message names list_line_3.
    missingId: {
      id = R.id.iv_live_bg;
      ImageView ivLiveBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBg == null) {
        break missingId;
      }

      id = R.id.list_line_1;
      View listLine1 = ViewBindings.findChildViewById(rootView, id);
      if (listLine1 == null) {
        break missingId;
      }

      id = R.id.list_line_2;
      View listLine2 = ViewBindings.findChildViewById(rootView, id);
      if (listLine2 == null) {
        break missingId;
      }

      id = R.id.list_line_3;
      View listLine3 = ViewBindings.findChildViewById(rootView, id);
      if (listLine3 == null) {
        break missingId;
      }

      id = R.id.list_line_4;
      View listLine4 = ViewBindings.findChildViewById(rootView, id);
      if (listLine4 == null) {
        break missingId;
      }

      id = R.id.list_line_5;
      View listLine5 = ViewBindings.findChildViewById(rootView, id);
      if (listLine5 == null) {
        break missingId;
      }

      id = R.id.mine_view_head;
      View mineViewHead = ViewBindings.findChildViewById(rootView, id);
      if (mineViewHead == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_live_bold;
      TextView tvLiveBold = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBold == null) {
        break missingId;
      }

      id = R.id.tv_mine_about;
      TextView tvMineAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvMineAbout == null) {
        break missingId;
      }

      id = R.id.tv_mine_help;
      TextView tvMineHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvMineHelp == null) {
        break missingId;
      }

      id = R.id.tv_mine_service;
      TextView tvMineService = ViewBindings.findChildViewById(rootView, id);
      if (tvMineService == null) {
        break missingId;
      }

      id = R.id.tv_mine_setting;
      TextView tvMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvMineSetting == null) {
        break missingId;
      }

      id = R.id.tv_mine_share;
      TextView tvMineShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMineShare == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the ConstraintLayout cast fails
      // with ClassCastException for any other root type.
      return new FragmentMineBinding((ConstraintLayout) rootView, ivLiveBg, listLine1, listLine2,
          listLine3, listLine4, listLine5, mineViewHead, textView, tvLiveBold, tvMineAbout,
          tvMineHelp, tvMineService, tvMineSetting, tvMineShare);
    }
    // Converts the failed id to its full resource name for the message; the thrown type is
    // NullPointerException rather than a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
