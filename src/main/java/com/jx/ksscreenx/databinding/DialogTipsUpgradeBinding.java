/*
 * Wraps the view tree inflated from R.layout.dialog_tips_upgrade in an object that holds typed
 * references to its six identified children. The two inflate methods build the tree and pass it to
 * bind. bind looks up each child by id in a fixed order and either returns a filled instance or
 * throws on the first id it cannot find. Every field is final, so a binding never changes which
 * views it points to.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class DialogTipsUpgradeBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, which is how callers reach the dialog's top-level
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUpgradeCertain;

  @NonNull
  public final Button closeUpdate;

  @NonNull
  public final TextView tvUpgradeAppVersion;

  @NonNull
  public final TextView tvUpgradeContent;

  @NonNull
  public final View updateDialogBg;

  @NonNull
  public final TextView updateHeadText;

  private DialogTipsUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUpgradeCertain, @NonNull Button closeUpdate,
      @NonNull TextView tvUpgradeAppVersion, @NonNull TextView tvUpgradeContent,
      @NonNull View updateDialogBg, @NonNull TextView updateHeadText) {
    this.rootView = rootView;
    this.btnUpgradeCertain = btnUpgradeCertain;
    this.closeUpdate = closeUpdate;
    this.tvUpgradeAppVersion = tvUpgradeAppVersion;
    this.tvUpgradeContent = tvUpgradeContent;
    this.updateDialogBg = updateDialogBg;
    this.updateHeadText = updateHeadText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation. The root is added to it afterwards
   * when attachToParent is true, and that path needs a non-null parent.
   */
  @NonNull
  public static DialogTipsUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tips_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the code after the block knows which view was missing. For example, if close_update is
    // absent, btn_upgrade_certain was already found and the error names close_update.
    missingId: {
      id = R.id.btn_upgrade_certain;
      TextView btnUpgradeCertain = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeCertain == null) {
        break missingId;
      }

      id = R.id.close_update;
      Button closeUpdate = ViewBindings.findChildViewById(rootView, id);
      if (closeUpdate == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_app_version;
      TextView tvUpgradeAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      TextView tvUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeContent == null) {
        break missingId;
      }

      id = R.id.update_dialog_bg;
      View updateDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (updateDialogBg == null) {
        break missingId;
      }

      id = R.id.update_head_text;
      TextView updateHeadText = ViewBindings.findChildViewById(rootView, id);
      if (updateHeadText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element; any other type throws
      // ClassCastException.
      return new DialogTipsUpgradeBinding((ConstraintLayout) rootView, btnUpgradeCertain,
          closeUpdate, tvUpgradeAppVersion, tvUpgradeContent, updateDialogBg, updateHeadText);
    }
    // Turns the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
