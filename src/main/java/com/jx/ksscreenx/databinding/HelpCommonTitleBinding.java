/*
 * Binds the R.layout.help_common_title view tree: a ConstraintLayout root with two ImageViews and
 * one TextView. inflate creates the tree, and bind looks up the three ids in turn, returning a
 * filled binding or throwing for the first id not found.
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

public final class HelpCommonTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonHelpBack;

  @NonNull
  public final ImageView commonHelpKefu;

  @NonNull
  public final TextView commonHelpText;

  /**
   * Private, so that only bind, after finding all three views, can create an instance.
   */
  private HelpCommonTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonHelpBack, @NonNull ImageView commonHelpKefu,
      @NonNull TextView commonHelpText) {
    this.rootView = rootView;
    this.commonHelpBack = commonHelpBack;
    this.commonHelpKefu = commonHelpKefu;
    this.commonHelpText = commonHelpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when asked; that path needs a
   * non-null parent.
   */
  @NonNull
  public static HelpCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpCommonTitleBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id just searched. A missing common_help_text therefore yields
    // a message with that name even though both image views were found.
    missingId: {
      id = R.id.common_help_back;
      ImageView commonHelpBack = ViewBindings.findChildViewById(rootView, id);
      if (commonHelpBack == null) {
        break missingId;
      }

      id = R.id.common_help_kefu;
      ImageView commonHelpKefu = ViewBindings.findChildViewById(rootView, id);
      if (commonHelpKefu == null) {
        break missingId;
      }

      id = R.id.common_help_text;
      TextView commonHelpText = ViewBindings.findChildViewById(rootView, id);
      if (commonHelpText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new HelpCommonTitleBinding((ConstraintLayout) rootView, commonHelpBack, commonHelpKefu,
          commonHelpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
