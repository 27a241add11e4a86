/*
 * Wraps the root of the activity_scan layout and its six required child views (a SurfaceView, four
 * ImageViews and a plain View) in final fields, so callers need no per-view lookups. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up every child by id and
 * calls the private constructor only after all of them are found, so a constructed instance has
 * every field set. A layout missing any required id makes bind throw a NullPointerException naming
 * that id instead of returning a partly filled object.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SurfaceView cameraView;

  @NonNull
  public final ImageView scanBack;

  @NonNull
  public final View scanGrayView;

  @NonNull
  public final ImageView scanNext;

  @NonNull
  public final ImageView scanViewFrame;

  @NonNull
  public final ImageView scanViewLine;

  /**
   * Private so that instances come only from bind, after each view has been found; the fields are
   * final and set once here.
   */
  private ActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull SurfaceView cameraView,
      @NonNull ImageView scanBack, @NonNull View scanGrayView, @NonNull ImageView scanNext,
      @NonNull ImageView scanViewFrame, @NonNull ImageView scanViewLine) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.scanBack = scanBack;
    this.scanGrayView = scanGrayView;
    this.scanNext = scanNext;
    this.scanViewFrame = scanViewFrame;
    this.scanViewLine = scanViewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to inflate with attach set to false, so the root can take layout params from
   * the parent without being added to it yet. The root is added below only on request, which means
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first missing view. For example, if camera_view
    // is found but scan_back is not, id still holds R.id.scan_back at the break, the four later
    // ids are never checked, and the message names scan_back.
    missingId: {
      id = R.id.camera_view;
      SurfaceView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.scan_back;
      ImageView scanBack = ViewBindings.findChildViewById(rootView, id);
      if (scanBack == null) {
        break missingId;
      }

      id = R.id.scan_gray_view;
      View scanGrayView = ViewBindings.findChildViewById(rootView, id);
      if (scanGrayView == null) {
        break missingId;
      }

      id = R.id.scan_next;
      ImageView scanNext = ViewBindings.findChildViewById(rootView, id);
      if (scanNext == null) {
        break missingId;
      }

      id = R.id.scan_view_frame;
      ImageView scanViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (scanViewFrame == null) {
        break missingId;
      }

      id = R.id.scan_view_line;
      ImageView scanViewLine = ViewBindings.findChildViewById(rootView, id);
      if (scanViewLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root class makes this
      // line throw ClassCastException.
      return new ActivityScanBinding((ConstraintLayout) rootView, cameraView, scanBack,
          scanGrayView, scanNext, scanViewFrame, scanViewLine);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
