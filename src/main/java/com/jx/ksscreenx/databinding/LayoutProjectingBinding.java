/*
 * Binds the R.layout.layout_projecting view tree to seven typed children under a ConstraintLayout
 * root. bind resolves the ids in declaration order and throws on the first that is absent.
 * FragmentHomeBinding also calls this bind on an included sub-layout's root, so a missing child
 * here surfaces as an exception from that outer bind.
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

public final class LayoutProjectingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View projectBg;

  @NonNull
  public final TextView projectionName;

  @NonNull
  public final TextView projectionSourceText;

  @NonNull
  public final TextView projectionStopBtn;

  @NonNull
  public final TextView tvCurrentSource;

  @NonNull
  public final TextView tvProjectingText;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private LayoutProjectingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull View projectBg, @NonNull TextView projectionName,
      @NonNull TextView projectionSourceText, @NonNull TextView projectionStopBtn,
      @NonNull TextView tvCurrentSource, @NonNull TextView tvProjectingText) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.projectBg = projectBg;
    this.projectionName = projectionName;
    this.projectionSourceText = projectionSourceText;
    this.projectionStopBtn = projectionStopBtn;
    this.tvCurrentSource = tvCurrentSource;
    this.tvProjectingText = tvProjectingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProjectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false lets parent supply layout parameters without adding the
   * view. The addView below does the attaching and requires a non-null parent.
   */
  @NonNull
  public static LayoutProjectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_projecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProjectingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that after a break it names the failed view. For
    // example, a missing projection_stop_btn is reported after iv_head through
    // projection_source_text were found.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.project_bg;
      View projectBg = ViewBindings.findChildViewById(rootView, id);
      if (projectBg == null) {
        break missingId;
      }

      id = R.id.projection_name;
      TextView projectionName = ViewBindings.findChildViewById(rootView, id);
      if (projectionName == null) {
        break missingId;
      }

      id = R.id.projection_source_text;
      TextView projectionSourceText = ViewBindings.findChildViewById(rootView, id);
      if (projectionSourceText == null) {
        break missingId;
      }

      id = R.id.projection_stop_btn;
      TextView projectionStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (projectionStopBtn == null) {
        break missingId;
      }

      id = R.id.tv_current_source;
      TextView tvCurrentSource = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSource == null) {
        break missingId;
      }

      id = R.id.tv_projecting_text;
      TextView tvProjectingText = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectingText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires a ConstraintLayout root.
      return new LayoutProjectingBinding((ConstraintLayout) rootView, ivHead, projectBg,
          projectionName, projectionSourceText, projectionStopBtn, tvCurrentSource,
          tvProjectingText);
    }
    // The resource name, not the integer id, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
