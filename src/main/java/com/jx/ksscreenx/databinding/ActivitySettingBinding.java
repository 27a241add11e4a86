/*
 * Holds the activity_setting layout root and eleven required children in final fields: four plain
 * Views, two Switch toggles, four TextViews and an included title section. Callers reach the
 * layout through inflate, which inflates it and hands the root to bind, or call bind directly on a
 * root they already have. bind finds each child by id in a fixed order, wraps the included title
 * view in a WhiteCommonTitleBinding, and only then builds the instance through the private
 * constructor. If any id is absent, bind throws a NullPointerException naming that id, so callers
 * never receive an instance with a null field.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lineSelf;

  @NonNull
  public final View lineTv;

  @NonNull
  public final View lineTv1;

  @NonNull
  public final View lineTv2;

  /**
   * Stored as the WhiteCommonTitleBinding built from the view found under setting_head, not as
   * that bare View; it is the only field whose type is not a view class.
   */
  @NonNull
  public final WhiteCommonTitleBinding settingHead;

  @NonNull
  public final Switch switchFloat;

  @NonNull
  public final Switch switchScreen;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvCleanHint;

  @NonNull
  public final TextView tvFloatHint;

  @NonNull
  public final TextView tvScreenHint;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull View lineSelf,
      @NonNull View lineTv, @NonNull View lineTv1, @NonNull View lineTv2,
      @NonNull WhiteCommonTitleBinding settingHead, @NonNull Switch switchFloat,
      @NonNull Switch switchScreen, @NonNull TextView tvClean, @NonNull TextView tvCleanHint,
      @NonNull TextView tvFloatHint, @NonNull TextView tvScreenHint) {
    this.rootView = rootView;
    this.lineSelf = lineSelf;
    this.lineTv = lineTv;
    this.lineTv1 = lineTv1;
    this.lineTv2 = lineTv2;
    this.settingHead = settingHead;
    this.switchFloat = switchFloat;
    this.switchScreen = switchScreen;
    this.tvClean = tvClean;
    this.tvCleanHint = tvCleanHint;
    this.tvFloatHint = tvFloatHint;
    this.tvScreenHint = tvScreenHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attachment. The root then has no parent layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent supplies layout
    // params only. The explicit addView below is the single place the root gets attached, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Each lookup overwrites id before it runs, so after a break, id holds the first missing one.
    // For example, if line_self, line_tv and line_tv_1 exist but line_tv2 does not, the block
    // exits with id equal to R.id.line_tv2, and setting_head and everything after it are never
    // looked up.
    missingId: {
      id = R.id.line_self;
      View lineSelf = ViewBindings.findChildViewById(rootView, id);
      if (lineSelf == null) {
        break missingId;
      }

      id = R.id.line_tv;
      View lineTv = ViewBindings.findChildViewById(rootView, id);
      if (lineTv == null) {
        break missingId;
      }

      id = R.id.line_tv_1;
      View lineTv1 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv1 == null) {
        break missingId;
      }

      id = R.id.line_tv2;
      View lineTv2 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv2 == null) {
        break missingId;
      }

      id = R.id.setting_head;
      View settingHead = ViewBindings.findChildViewById(rootView, id);
      if (settingHead == null) {
        break missingId;
      }
      // Runs only after the null check on setting_head and before switch_float is looked up. Any
      // exception raised by this nested bind therefore surfaces ahead of a missing-switch report.
      WhiteCommonTitleBinding binding_settingHead = WhiteCommonTitleBinding.bind(settingHead);

      id = R.id.switch_float;
      // The typed local forces a cast on assignment: a view of another class under switch_float
      // throws ClassCastException here instead of taking the missing-id path.
      Switch switchFloat = ViewBindings.findChildViewById(rootView, id);
      if (switchFloat == null) {
        break missingId;
      }

      id = R.id.switch_screen;
      Switch switchScreen = ViewBindings.findChildViewById(rootView, id);
      if (switchScreen == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_clean_hint;
      TextView tvCleanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanHint == null) {
        break missingId;
      }

      id = R.id.tv_float_hint;
      TextView tvFloatHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatHint == null) {
        break missingId;
      }

      id = R.id.tv_screen_hint;
      TextView tvScreenHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws. Arguments of the same type, such
      // as the four TextViews, must stay in constructor order, because a swap would compile and
      // silently bind the wrong views.
      return new ActivitySettingBinding((ConstraintLayout) rootView, lineSelf, lineTv, lineTv1,
          lineTv2, binding_settingHead, switchFloat, switchScreen, tvClean, tvCleanHint,
          tvFloatHint, tvScreenHint);
    }
    // Converts the id into its resource name for the message. The exception type is
    // NullPointerException even though the cause is an absent view, not a null reference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
