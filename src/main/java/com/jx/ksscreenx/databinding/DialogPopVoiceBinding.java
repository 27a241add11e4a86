/*
 * Binds the dialog_pop_voice layout, whose ConstraintLayout root holds three ImageViews, a nested
 * ConstraintLayout and five TextViews, into an object with a final field per view. The inflate
 * overloads create the tree and hand it to bind, which resolves all nine children before the
 * private constructor runs. The first id it cannot find is named in a NullPointerException, and no
 * instance is returned.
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

public final class DialogPopVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSysMic;

  @NonNull
  public final ImageView ivSysMute;

  @NonNull
  public final ImageView ivSysVoice;

  /**
   * Distinct from the root despite sharing its type: bind finds it by R.id.list_voice among the
   * root's descendants, and the root is never returned by that search.
   */
  @NonNull
  public final ConstraintLayout listVoice;

  @NonNull
  public final TextView tvSystemMic;

  @NonNull
  public final TextView tvSystemMute;

  @NonNull
  public final TextView tvSystemVoice;

  @NonNull
  public final TextView tvVoiceHead;

  @NonNull
  public final TextView voiceCancel;

  private DialogPopVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSysMic,
      @NonNull ImageView ivSysMute, @NonNull ImageView ivSysVoice,
      @NonNull ConstraintLayout listVoice, @NonNull TextView tvSystemMic,
      @NonNull TextView tvSystemMute, @NonNull TextView tvSystemVoice,
      @NonNull TextView tvVoiceHead, @NonNull TextView voiceCancel) {
    this.rootView = rootView;
    this.ivSysMic = ivSysMic;
    this.ivSysMute = ivSysMute;
    this.ivSysVoice = ivSysVoice;
    this.listVoice = listVoice;
    this.tvSystemMic = tvSystemMic;
    this.tvSystemMute = tvSystemMute;
    this.tvSystemVoice = tvSystemVoice;
    this.tvVoiceHead = tvVoiceHead;
    this.voiceCancel = voiceCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for LayoutParams; attaching is left to addView so root is the
    // layout's ConstraintLayout, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pop_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopVoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Images are checked first, then list_voice, then the text views; the first null lookup exits
    // with id still naming that view.
    missingId: {
      id = R.id.iv_sys_mic;
      ImageView ivSysMic = ViewBindings.findChildViewById(rootView, id);
      if (ivSysMic == null) {
        break missingId;
      }

      id = R.id.iv_sys_mute;
      ImageView ivSysMute = ViewBindings.findChildViewById(rootView, id);
      if (ivSysMute == null) {
        break missingId;
      }

      id = R.id.iv_sys_voice;
      ImageView ivSysVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivSysVoice == null) {
        break missingId;
      }

      // findChildViewById returns its result through an unchecked generic cast, so a view of
      // another type under this id throws ClassCastException at this assignment, not the
      // missing-view error.
      id = R.id.list_voice;
      ConstraintLayout listVoice = ViewBindings.findChildViewById(rootView, id);
      if (listVoice == null) {
        break missingId;
      }

      id = R.id.tv_system_mic;
      TextView tvSystemMic = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemMic == null) {
        break missingId;
      }

      id = R.id.tv_system_mute;
      TextView tvSystemMute = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemMute == null) {
        break missingId;
      }

      id = R.id.tv_system_voice;
      TextView tvSystemVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemVoice == null) {
        break missingId;
      }

      id = R.id.tv_voice_head;
      TextView tvVoiceHead = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceHead == null) {
        break missingId;
      }

      id = R.id.voice_cancel;
      TextView voiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (voiceCancel == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind also requires the layout's root element to
      // be that type.
      return new DialogPopVoiceBinding((ConstraintLayout) rootView, ivSysMic, ivSysMute, ivSysVoice,
          listVoice, tvSystemMic, tvSystemMute, tvSystemVoice, tvVoiceHead, voiceCancel);
    }
    // getResourceName gives the full package:type/entry form, e.g.
    // com.jx.ksscreenx:id/voice_cancel when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
