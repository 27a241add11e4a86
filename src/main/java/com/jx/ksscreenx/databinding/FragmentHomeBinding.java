/*
 * Binds the R.layout.fragment_home view tree: seven TextViews looked up directly and three
 * included sub-layouts, each wrapped in its own binding class. bind walks the ids in a fixed
 * order. For an included part, it finds the sub-layout's root view and immediately calls that
 * part's bind on it, so a failure inside a sub-layout surfaces before later ids in this layout are
 * checked. inflate builds the tree and ends in bind.
 */
package com.jx.ksscreenx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.ksscreenx.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the projecting sub-layout, built by LayoutProjectingBinding.bind; its own
   * fields reach the views inside that part.
   */
  @NonNull
  public final LayoutProjectingBinding projectingPart;

  @NonNull
  public final TextView tvCurrentWifiIp;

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

  /**
   * usbPart and wifiPart follow the same pattern as projectingPart, holding the results of
   * LayoutUsbBinding.bind and LayoutWifiBinding.bind rather than raw views.
   */
  @NonNull
  public final LayoutUsbBinding usbPart;

  @NonNull
  public final LayoutWifiBinding wifiPart;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutProjectingBinding projectingPart, @NonNull TextView tvCurrentWifiIp,
      @NonNull TextView tvPhoneHint, @NonNull TextView tvPhoneStyle, @NonNull TextView tvUsbBtn,
      @NonNull TextView tvUsbConnect, @NonNull TextView tvWifiBtn, @NonNull TextView tvWifiConnect,
      @NonNull LayoutUsbBinding usbPart, @NonNull LayoutWifiBinding wifiPart) {
    this.rootView = rootView;
    this.projectingPart = projectingPart;
    this.tvCurrentWifiIp = tvCurrentWifiIp;
    this.tvPhoneHint = tvPhoneHint;
    this.tvPhoneStyle = tvPhoneStyle;
    this.tvUsbBtn = tvUsbBtn;
    this.tvUsbConnect = tvUsbConnect;
    this.tvWifiBtn = tvWifiBtn;
    this.tvWifiConnect = tvWifiConnect;
    this.usbPart = usbPart;
    this.wifiPart = wifiPart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters during inflation. The view is added to
    // it afterwards if attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.projecting_part;
      View projectingPart = ViewBindings.findChildViewById(rootView, id);
      if (projectingPart == null) {
        break missingId;
      }
      // If a view inside the projecting part is missing, LayoutProjectingBinding.bind throws its
      // own exception naming that inner id. Control then never returns to check the remaining ids
      // of this layout.
      LayoutProjectingBinding binding_projectingPart = LayoutProjectingBinding.bind(projectingPart);

      id = R.id.tv_current_wifi_ip;
      TextView tvCurrentWifiIp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentWifiIp == null) {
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

      id = R.id.usb_part;
      View usbPart = ViewBindings.findChildViewById(rootView, id);
      if (usbPart == null) {
        break missingId;
      }
      // Same two-step handling as projectingPart: the included root must exist here, then its own
      // bind checks its children.
      LayoutUsbBinding binding_usbPart = LayoutUsbBinding.bind(usbPart);

      id = R.id.wifi_part;
      View wifiPart = ViewBindings.findChildViewById(rootView, id);
      if (wifiPart == null) {
        break missingId;
      }
      LayoutWifiBinding binding_wifiPart = LayoutWifiBinding.bind(wifiPart);

      // Only reached when all ten lookups and the three nested binds succeeded; the cast requires
      // a ConstraintLayout root.
      return new FragmentHomeBinding((ConstraintLayout) rootView, binding_projectingPart,
          tvCurrentWifiIp, tvPhoneHint, tvPhoneStyle, tvUsbBtn, tvUsbConnect, tvWifiBtn,
          tvWifiConnect, binding_usbPart, binding_wifiPart);
    }
    // id holds the last id assigned before the break. For example, a missing usb_part gives a
    // message ending in that resource name, after all seven text views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
