/*
 * Binds the R.layout.display_tutorial_title view tree to a RelativeLayout root and three typed
 * children. inflate builds the tree and hands it to bind, which resolves the children in a fixed
 * order. bind throws as soon as one is absent, so a returned binding always has every field set.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class DisplayTutorialTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTutorialMore;

  @NonNull
  public final TextView tvTutorialTitle;

  @NonNull
  public final View viewTutorialLine;

  private DisplayTutorialTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTutorialMore, @NonNull TextView tvTutorialTitle,
      @NonNull View viewTutorialLine) {
    this.rootView = rootView;
    this.ivTutorialMore = ivTutorialMore;
    this.tvTutorialTitle = tvTutorialTitle;
    this.viewTutorialLine = viewTutorialLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static DisplayTutorialTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayTutorialTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.display_tutorial_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayTutorialTitleBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip construction, and id keeps the last id tried. So if
    // tv_tutorial_title is missing, the error names it even though iv_tutorial_more was found
    // first.
    missingId: {
      id = R.id.iv_tutorial_more;
      ImageView ivTutorialMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialMore == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_title;
      TextView tvTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialTitle == null) {
        break missingId;
      }

      id = R.id.view_tutorial_line;
      View viewTutorialLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTutorialLine == null) {
        break missingId;
      }

      // Casting to RelativeLayout means the layout's root element must be that type, otherwise
      // ClassCastException is thrown.
      return new DisplayTutorialTitleBinding((RelativeLayout) rootView, ivTutorialMore,
          tvTutorialTitle, viewTutorialLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
