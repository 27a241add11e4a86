/*
 * Binds the activity_test layout root and 39 required child views to final fields: 15 TextViews,
 * 14 ImageViews, three ConstraintLayout Groups, an AppCompatEditText, a RadioGroup with two
 * RadioButton fields, an ImageButton, a plain View and one nested ViewWifiSearchingBinding. The
 * inflate overloads inflate the layout and pass its root to bind; bind can also be called alone on
 * an existing root. bind looks up every child by id in a fixed order, wraps the searching_view
 * child in its own binding, and passes everything to the private constructor only once all lookups
 * succeed. A single absent id ends bind with a NullPointerException carrying that id's resource
 * name, so no instance with a null field can exist.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRefreshWifi;

  @NonNull
  public final TextView currentWifiHint;

  @NonNull
  public final AppCompatEditText etProjectionCode;

  /**
   * ConstraintLayout Group is a helper that applies its visibility to the views it references.
   * Keeping the three step groups as separate fields lets each be toggled without touching the
   * individual views it lists.
   */
  @NonNull
  public final Group groupStep1;

  @NonNull
  public final Group groupStep2;

  @NonNull
  public final Group groupStep3;

  @NonNull
  public final ImageView ivAha;

  @NonNull
  public final ImageView ivAhaaha;

  @NonNull
  public final ImageView ivAhahah3;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivListBg;

  @NonNull
  public final ImageView ivSmallStar;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivStep1Head;

  @NonNull
  public final ImageView ivStep1Texthint;

  @NonNull
  public final ImageView ivTvhint;

  @NonNull
  public final ImageView ivWifiname;

  @NonNull
  public final RadioButton rbTabMain;

  @NonNull
  public final RadioButton rbTabPersonal;

  /**
   * Bound by its own id, separately from rbTabMain and rbTabPersonal, which are also looked up
   * directly from the root rather than through this group.
   */
  @NonNull
  public final RadioGroup rgTabsBottom;

  @NonNull
  public final ImageButton scanOrcBtn;

  /**
   * The one field holding a binding object instead of a view. It is built from the view under
   * searching_view, so its contents depend on ViewWifiSearchingBinding.bind, not on this class.
   */
  @NonNull
  public final ViewWifiSearchingBinding searchingView;

  @NonNull
  public final TextView tvBgConnect;

  @NonNull
  public final TextView tvCopyUrl;

  @NonNull
  public final TextView tvCurrentWifiIp;

  @NonNull
  public final TextView tvCurrentWifiName;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPhoneHint;

  @NonNull
  public final TextView tvPhoneStyle;

  @NonNull
  public final TextView tvUsbBtn;

  @NonNull
  public final TextView tvUsbConnect;

  @NonNull
  public final TextView tvWifiBtn;

  @NonNull
  public final TextView tvWifiConnect;

  @NonNull
  public final View viewBg;

  @NonNull
  public final TextView wifiColorfulText;

  @NonNull
  public final TextView wifiConnectListBg;

  /**
   * Private and reached only from bind. The 40 parameters follow field order, and many share a
   * type (14 ImageViews, 15 TextViews), so a reordered argument still compiles but stores the
   * wrong view in a field.
   */
  private ActivityTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRefreshWifi, @NonNull TextView currentWifiHint,
      @NonNull AppCompatEditText etProjectionCode, @NonNull Group groupStep1,
      @NonNull Group groupStep2, @NonNull Group groupStep3, @NonNull ImageView ivAha,
      @NonNull ImageView ivAhaaha, @NonNull ImageView ivAhahah3, @NonNull ImageView ivDownload,
      @NonNull ImageView ivEnd, @NonNull ImageView ivLink, @NonNull ImageView ivListBg,
      @NonNull ImageView ivSmallStar, @NonNull ImageView ivStar, @NonNull ImageView ivStep1Head,
      @NonNull ImageView ivStep1Texthint, @NonNull ImageView ivTvhint,
      @NonNull ImageView ivWifiname, @NonNull RadioButton rbTabMain,
      @NonNull RadioButton rbTabPersonal, @NonNull RadioGroup rgTabsBottom,
      @NonNull ImageButton scanOrcBtn, @NonNull ViewWifiSearchingBinding searchingView,
      @NonNull TextView tvBgConnect, @NonNull TextView tvCopyUrl,
      @NonNull TextView tvCurrentWifiIp, @NonNull TextView tvCurrentWifiName,
      @NonNull TextView tvFinish, @NonNull TextView tvNext, @NonNull TextView tvPhoneHint,
      @NonNull TextView tvPhoneStyle, @NonNull TextView tvUsbBtn, @NonNull TextView tvUsbConnect,
      @NonNull TextView tvWifiBtn, @NonNull TextView tvWifiConnect, @NonNull View viewBg,
      @NonNull TextView wifiColorfulText, @NonNull TextView wifiConnectListBg) {
    this.rootView = rootView;
    this.btnRefreshWifi = btnRefreshWifi;
    this.currentWifiHint = currentWifiHint;
    this.etProjectionCode = etProjectionCode;
    this.groupStep1 = groupStep1;
    this.groupStep2 = groupStep2;
    this.groupStep3 = groupStep3;
    this.ivAha = ivAha;
    this.ivAhaaha = ivAhaaha;
    this.ivAhahah3 = ivAhahah3;
    this.ivDownload = ivDownload;
    this.ivEnd = ivEnd;
    this.ivLink = ivLink;
    this.ivListBg = ivListBg;
    this.ivSmallStar = ivSmallStar;
    this.ivStar = ivStar;
    this.ivStep1Head = ivStep1Head;
    this.ivStep1Texthint = ivStep1Texthint;
    this.ivTvhint = ivTvhint;
    this.ivWifiname = ivWifiname;
    this.rbTabMain = rbTabMain;
    this.rbTabPersonal = rbTabPersonal;
    this.rgTabsBottom = rgTabsBottom;
    this.scanOrcBtn = scanOrcBtn;
    this.searchingView = searchingView;
    this.tvBgConnect = tvBgConnect;
    this.tvCopyUrl = tvCopyUrl;
    this.tvCurrentWifiIp = tvCurrentWifiIp;
    this.tvCurrentWifiName = tvCurrentWifiName;
    this.tvFinish = tvFinish;
    this.tvNext = tvNext;
    this.tvPhoneHint = tvPhoneHint;
    this.tvPhoneStyle = tvPhoneStyle;
    this.tvUsbBtn = tvUsbBtn;
    this.tvUsbConnect = tvUsbConnect;
    this.tvWifiBtn = tvWifiBtn;
    this.tvWifiConnect = tvWifiConnect;
    this.viewBg = viewBg;
    this.wifiColorfulText = wifiColorfulText;
    this.wifiConnectListBg = wifiConnectListBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. The returned root is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time; a supplied parent only provides layout params.
    // Attachment happens through the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // The block is left early by the first failed lookup, with id set to that lookup's id. For
    // example, if every view up to iv_download is present but iv_end is missing, id ends as
    // R.id.iv_end, the remaining lookups from iv_link onward are skipped, and the thrown message
    // names iv_end.
    missingId: {
      id = R.id.btn_refresh_wifi;
      ImageView btnRefreshWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshWifi == null) {
        break missingId;
      }

      id = R.id.current_wifi_hint;
      TextView currentWifiHint = ViewBindings.findChildViewById(rootView, id);
      if (currentWifiHint == null) {
        break missingId;
      }

      id = R.id.et_projection_code;
      // Assigning to an AppCompatEditText local inserts a cast. A view of another class under
      // et_projection_code throws ClassCastException here instead of taking the missing-id path;
      // the same holds for every typed local in this block.
      AppCompatEditText etProjectionCode = ViewBindings.findChildViewById(rootView, id);
      if (etProjectionCode == null) {
        break missingId;
      }

      id = R.id.group_step_1;
      // A Group is itself a View subclass, so it is found and null-checked like the other
      // children.
      Group groupStep1 = ViewBindings.findChildViewById(rootView, id);
      if (groupStep1 == null) {
        break missingId;
      }

      id = R.id.group_step_2;
      Group groupStep2 = ViewBindings.findChildViewById(rootView, id);
      if (groupStep2 == null) {
        break missingId;
      }

      id = R.id.group_step_3;
      Group groupStep3 = ViewBindings.findChildViewById(rootView, id);
      if (groupStep3 == null) {
        break missingId;
      }

      id = R.id.iv_aha;
      ImageView ivAha = ViewBindings.findChildViewById(rootView, id);
      if (ivAha == null) {
        break missingId;
      }

      id = R.id.iv_ahaaha;
      ImageView ivAhaaha = ViewBindings.findChildViewById(rootView, id);
      if (ivAhaaha == null) {
        break missingId;
      }

      id = R.id.iv_ahahah3;
      ImageView ivAhahah3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAhahah3 == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.iv_link;
      ImageView ivLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLink == null) {
        break missingId;
      }

      id = R.id.iv_list_bg;
      ImageView ivListBg = ViewBindings.findChildViewById(rootView, id);
      if (ivListBg == null) {
        break missingId;
      }

      id = R.id.iv_small_star;
      ImageView ivSmallStar = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallStar == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_step_1_head;
      ImageView ivStep1Head = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Head == null) {
        break missingId;
      }

      id = R.id.iv_step_1_texthint;
      ImageView ivStep1Texthint = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Texthint == null) {
        break missingId;
      }

      id = R.id.iv_tvhint;
      ImageView ivTvhint = ViewBindings.findChildViewById(rootView, id);
      if (ivTvhint == null) {
        break missingId;
      }

      id = R.id.iv_wifiname;
      ImageView ivWifiname = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiname == null) {
        break missingId;
      }

      id = R.id.rb_tab_main;
      RadioButton rbTabMain = ViewBindings.findChildViewById(rootView, id);
      if (rbTabMain == null) {
        break missingId;
      }

      id = R.id.rb_tab_personal;
      RadioButton rbTabPersonal = ViewBindings.findChildViewById(rootView, id);
      if (rbTabPersonal == null) {
        break missingId;
      }

      id = R.id.rg_tabs_bottom;
      RadioGroup rgTabsBottom = ViewBindings.findChildViewById(rootView, id);
      if (rgTabsBottom == null) {
        break missingId;
      }

      id = R.id.scan_orc_btn;
      // Typed as ImageButton, unlike the other image-bearing views, which are ImageView; the view
      // under scan_orc_btn must be an ImageButton or a subclass of it.
      ImageButton scanOrcBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanOrcBtn == null) {
        break missingId;
      }

      id = R.id.searching_view;
      // Looked up as a plain View first, so only its presence is checked here. Its type
      // requirements are left to ViewWifiSearchingBinding.bind on the next line.
      View searchingView = ViewBindings.findChildViewById(rootView, id);
      if (searchingView == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Any exception it
      // throws escapes bind directly, before tv_bg_connect and later ids are checked.
      ViewWifiSearchingBinding binding_searchingView = ViewWifiSearchingBinding.bind(searchingView);

      id = R.id.tv_bg_connect;
      TextView tvBgConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvBgConnect == null) {
        break missingId;
      }

      id = R.id.tv_copy_url;
      TextView tvCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyUrl == null) {
        break missingId;
      }

      id = R.id.tv_current_wifi_ip;
      TextView tvCurrentWifiIp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentWifiIp == null) {
        break missingId;
      }

      id = R.id.tv_current_wifi_name;
      TextView tvCurrentWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentWifiName == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_phone_hint;
      TextView tvPhoneHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHint == null) {
        break missingId;
      }

      id = R.id.tv_phone_style;
      TextView tvPhoneStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneStyle == null) {
        break missingId;
      }

      id = R.id.tv_usb_btn;
      TextView tvUsbBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvUsbBtn == null) {
        break missingId;
      }

      id = R.id.tv_usb_connect;
      TextView tvUsbConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvUsbConnect == null) {
        break missingId;
      }

      id = R.id.tv_wifi_btn;
      TextView tvWifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiBtn == null) {
        break missingId;
      }

      id = R.id.tv_wifi_connect;
      TextView tvWifiConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiConnect == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Declared as a plain View, so any view class under view_bg satisfies this lookup; only
      // absence can fail it.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.wifi_colorful_text;
      TextView wifiColorfulText = ViewBindings.findChildViewById(rootView, id);
      if (wifiColorfulText == null) {
        break missingId;
      }

      id = R.id.wifi_connect_list_bg;
      // This is the last lookup. Getting past it means all 39 children were found and the
      // constructor below receives no nulls.
      TextView wifiConnectListBg = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectListBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException. The nested
      // binding_searchingView is passed here, not the raw searchingView local.
      return new ActivityTestBinding((ConstraintLayout) rootView, btnRefreshWifi, currentWifiHint,
          etProjectionCode, groupStep1, groupStep2, groupStep3, ivAha, ivAhaaha, ivAhahah3,
          ivDownload, ivEnd, ivLink, ivListBg, ivSmallStar, ivStar, ivStep1Head, ivStep1Texthint,
          ivTvhint, ivWifiname, rbTabMain, rbTabPersonal, rgTabsBottom, scanOrcBtn,
          binding_searchingView, tvBgConnect, tvCopyUrl, tvCurrentWifiIp, tvCurrentWifiName,
          tvFinish, tvNext, tvPhoneHint, tvPhoneStyle, tvUsbBtn, tvUsbConnect, tvWifiBtn,
          tvWifiConnect, viewBg, wifiColorfulText, wifiConnectListBg);
    }
    // Resolves the id left by the failed lookup to its resource name for the message. The thrown
    // type is NullPointerException even though the cause is an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
