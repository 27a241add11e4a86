/*
 * Binds the Wi-Fi screen layout, whose ConstraintLayout root holds buttons, text views, an edit
 * text, a RecyclerView and three included sub-layouts. bind looks up each direct view by id. For
 * each include, it finds the include's root and delegates to that sub-layout's own binding class,
 * storing the child binding rather than the raw view. Callers get one object for both the
 * top-level views and the views inside the includes, for example searchingView.tvSearchingHint.
 * All lookups happen once, in bind, which stops at the first missing id.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class LayoutWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRefreshWifi;

  @NonNull
  public final TextView currentWifiHint;

  @NonNull
  public final AppCompatEditText etProjectionCode;

  @NonNull
  public final TextView ivQuestion;

  @NonNull
  public final TextView projectionBtn;

  @NonNull
  public final ImageButton scanOrcBtn;

  /**
   * Child binding for the included no-net layout; its own views are reached through it, and its
   * getRoot returns the include's root.
   */
  @NonNull
  public final ViewNoNetSearchBinding searchErrorView;

  @NonNull
  public final ViewMobileSearchFailBinding searchFailView;

  @NonNull
  public final ViewWifiSearchingBinding searchingView;

  @NonNull
  public final TextView tvBgConnect;

  @NonNull
  public final TextView tvCurrentWifiName;

  @NonNull
  public final TextView tvMobileNet;

  @NonNull
  public final TextView tvNoNet;

  @NonNull
  public final TextView wifiColorfulText;

  @NonNull
  public final TextView wifiConnectListBg;

  /**
   * Plain reference; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView wifiList;

  private LayoutWifiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnRefreshWifi,
      @NonNull TextView currentWifiHint, @NonNull AppCompatEditText etProjectionCode,
      @NonNull TextView ivQuestion, @NonNull TextView projectionBtn,
      @NonNull ImageButton scanOrcBtn, @NonNull ViewNoNetSearchBinding searchErrorView,
      @NonNull ViewMobileSearchFailBinding searchFailView,
      @NonNull ViewWifiSearchingBinding searchingView, @NonNull TextView tvBgConnect,
      @NonNull TextView tvCurrentWifiName, @NonNull TextView tvMobileNet, @NonNull TextView tvNoNet,
      @NonNull TextView wifiColorfulText, @NonNull TextView wifiConnectListBg,
      @NonNull RecyclerView wifiList) {
    this.rootView = rootView;
    this.btnRefreshWifi = btnRefreshWifi;
    this.currentWifiHint = currentWifiHint;
    this.etProjectionCode = etProjectionCode;
    this.ivQuestion = ivQuestion;
    this.projectionBtn = projectionBtn;
    this.scanOrcBtn = scanOrcBtn;
    this.searchErrorView = searchErrorView;
    this.searchFailView = searchFailView;
    this.searchingView = searchingView;
    this.tvBgConnect = tvBgConnect;
    this.tvCurrentWifiName = tvCurrentWifiName;
    this.tvMobileNet = tvMobileNet;
    this.tvNoNet = tvNoNet;
    this.wifiColorfulText = wifiColorfulText;
    this.wifiConnectListBg = wifiConnectListBg;
    this.wifiList = wifiList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent only informs the root's layout parameters, and
    // addView below does the attaching, which requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWifiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Views are looked up in this fixed order. The first one not found stops the sequence, and
      // its id is the only one named in the exception.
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
      AppCompatEditText etProjectionCode = ViewBindings.findChildViewById(rootView, id);
      if (etProjectionCode == null) {
        break missingId;
      }

      id = R.id.iv_question;
      TextView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.projection_btn;
      TextView projectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (projectionBtn == null) {
        break missingId;
      }

      id = R.id.scan_orc_btn;
      ImageButton scanOrcBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanOrcBtn == null) {
        break missingId;
      }

      id = R.id.search_error_view;
      // The include is looked up as a plain View because only its presence is checked here; its
      // type is settled by the child binding, which casts it to ConstraintLayout.
      View searchErrorView = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorView == null) {
        break missingId;
      }
      // The nested bind searches only beneath the included root, so the iv_error_net_hint id
      // shared by the three included layouts resolves to a different view in each. If a view
      // inside the include is missing, the NullPointerException comes from
      // ViewNoNetSearchBinding.bind and names that inner id, skipping the handler below.
      ViewNoNetSearchBinding binding_searchErrorView = ViewNoNetSearchBinding.bind(searchErrorView);

      id = R.id.search_fail_view;
      View searchFailView = ViewBindings.findChildViewById(rootView, id);
      if (searchFailView == null) {
        break missingId;
      }
      // Same pattern for the mobile search failure include. A failure inside it also escapes as an
      // exception from the child bind, so the later lookups never run.
      ViewMobileSearchFailBinding binding_searchFailView = ViewMobileSearchFailBinding.bind(searchFailView);

      id = R.id.searching_view;
      View searchingView = ViewBindings.findChildViewById(rootView, id);
      if (searchingView == null) {
        break missingId;
      }
      // This is the third include. Once all three child bindings exist, the remaining TextViews
      // and the RecyclerView are checked.
      ViewWifiSearchingBinding binding_searchingView = ViewWifiSearchingBinding.bind(searchingView);

      id = R.id.tv_bg_connect;
      TextView tvBgConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvBgConnect == null) {
        break missingId;
      }

      id = R.id.tv_current_wifi_name;
      TextView tvCurrentWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentWifiName == null) {
        break missingId;
      }

      id = R.id.tv_mobile_net;
      TextView tvMobileNet = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNet == null) {
        break missingId;
      }

      id = R.id.tv_no_net;
      TextView tvNoNet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNet == null) {
        break missingId;
      }

      id = R.id.wifi_colorful_text;
      TextView wifiColorfulText = ViewBindings.findChildViewById(rootView, id);
      if (wifiColorfulText == null) {
        break missingId;
      }

      id = R.id.wifi_connect_list_bg;
      TextView wifiConnectListBg = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectListBg == null) {
        break missingId;
      }

      id = R.id.wifi_list;
      RecyclerView wifiList = ViewBindings.findChildViewById(rootView, id);
      if (wifiList == null) {
        break missingId;
      }

      // The root cast requires layout_wifi's root to be a ConstraintLayout; any other root type
      // throws ClassCastException instead of returning a binding.
      return new LayoutWifiBinding((ConstraintLayout) rootView, btnRefreshWifi, currentWifiHint,
          etProjectionCode, ivQuestion, projectionBtn, scanOrcBtn, binding_searchErrorView,
          binding_searchFailView, binding_searchingView, tvBgConnect, tvCurrentWifiName,
          tvMobileNet, tvNoNet, wifiColorfulText, wifiConnectListBg, wifiList);
    }
    // id holds the last value assigned before the break, so the message names, for example,
    // search_fail_view if that include was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
