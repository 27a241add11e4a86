/*
 * Drives the home screen of a screen-projection client. It binds a HomeViewModel shared with the
 * activity to a layout with three parts: a WLAN part, a USB part and a projecting part. Each
 * LiveData change becomes a visibility or text update. User actions either change view-model state
 * (tab, refresh state, sound source) or go to the HomeClickListener given at construction. The
 * net-state observer feeds the current-view state machine, whose REFRESHING case asks the listener
 * to scan. The projection observer switches the layout and attaches or detaches voiceObserver,
 * which applies the chosen sound source through the connection binder held by MyApplication.
 */
package com.jx.ksscreenx.ui.home;

import static android.Manifest.permission.RECORD_AUDIO;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.jx.ksscreenx.MyApplication;
import com.jx.ksscreenx.R;
import com.jx.ksscreenx.adapter.WifiAdapter;
import com.jx.ksscreenx.bean.WifiBean;
import com.jx.ksscreenx.databinding.FragmentHomeBinding;
import com.jx.ksscreenx.other.ActivityWebView;
import com.jx.ksscreenx.other.HelpActivity;
import com.jx.ksscreenx.utils.UtilsInternet;
import com.jx.ksscreenx.utils.UtilsSystem;
import com.jx.ksscreenx.utils.UtilsToast;

import java.util.List;

/**
 * Kept through configuration changes (see onCreate), so the listener and isFirstIn outlive a view,
 * while binding, adapter and observers are rebuilt for each new view.
 */
public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";

    /**
     * Replaced on every onCreateView. Observers registered with getViewLifecycleOwner stop at
     * onDestroyView, so they never reach a binding from an old view.
     */
    private FragmentHomeBinding binding;
    /**
     * Scoped to the activity, so state set before a view is recreated is still there and is
     * replayed to the new observers. getHomeViewModel returns null until the first onCreateView.
     */
    private HomeViewModel homeViewModel;

    /**
     * This stays true until the first false value from isProjectView, so the initial "not
     * projecting" state does not trigger checkEnableGood. Only later returns from projecting call
     * it. With setRetainInstance the flag survives a recreated view, so each new view sets it
     * again and only a projection seen since lets the next false call checkEnableGood.
     */
    private boolean isFirstIn = true;

    /**
     * Null when the no-argument constructor was used. Every call site below checks for null, so
     * such a fragment still shows state but forwards no requests.
     */
    private final HomeClickListener homeClickListener;
    private WifiAdapter wifiAdapter;

    /**
     * Requests the fragment does not carry out itself go out through these callbacks to the host:
     * permissions, scanning, connecting by list entry or code, and starting the USB service.
     */
    public interface HomeClickListener{
        void CameraRequest();
        void CodeRequest(String srcCode);
        void ConnectRequest(WifiBean wifiBean);
        void SourceRequest();
        void locatePermissionRequest();
        void StartRefresh();
        void usbTabStartService();
        void checkEnableGood();
        void showCaptureHint();
    }

    public HomeFragment(HomeClickListener clickListener) {
        this.homeClickListener = clickListener;
    }

    /**
     * The system re-creates the fragment with this one after the process was ended; that copy has
     * no click listener.
     */
    public HomeFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance when the activity is recreated for a configuration change, so the
        // listener passed to the constructor is not lost; only the view is rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taken from the activity's store rather than the fragment's, so the same instance is
        // shared with the activity.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        initData();
        initOnClick();
        return root;
    }

    /**
     * The source dialog belongs to the activity of this view, which a recreation replaces, so it
     * goes with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstIn = true;
        if (sourceDialog != null) {
            sourceDialog.dismiss();
            sourceDialog = null;
        }
    }

    private void initData() {
        // Seeds the net state from a live connection check, so the net-state observer below can
        // pick the first current-view state once the view starts.
        homeViewModel.setNetState(UtilsInternet.checkInterConnect(requireActivity()));

        binding.wifiPart.wifiColorfulText
                .setText(Html.fromHtml("Make sure your device and the computer are connected to <font color=\"#FF9623\">the same WLAN</font>"));

        binding.tvPhoneStyle.setText(UtilsInternet.enPhoneType());

        binding.wifiPart.wifiList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        wifiAdapter = new WifiAdapter();
        // An IndexOutOfBoundsException thrown while a row's connect request runs is printed and
        // ignored, so the tap simply has no further effect.
        wifiAdapter.setWifiConnectListener(wifiBean -> {
            try{
                if (homeClickListener != null){
                    homeClickListener.ConnectRequest(wifiBean);
                }
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        });
        binding.wifiPart.wifiList.setAdapter(wifiAdapter);

        homeViewModel.getWifiName().observe(getViewLifecycleOwner(), wifiName->
                binding.wifiPart.tvCurrentWifiName.setText(wifiName));

        // Only one tab is visible at a time, and each tab's part and button switch together. Each
        // switch to USB while MyApplication holds no connect binder asks the host to start the
        // service.
        homeViewModel.getIsWifiView().observe(getViewLifecycleOwner(), isWifiView->{
            if (isWifiView){
                binding.wifiPart.getRoot().setVisibility(View.VISIBLE);
                binding.tvWifiBtn.setVisibility(View.VISIBLE);
                binding.usbPart.getRoot().setVisibility(View.GONE);
                binding.tvUsbBtn.setVisibility(View.GONE);
            }else {
                binding.wifiPart.getRoot().setVisibility(View.GONE);
                binding.tvWifiBtn.setVisibility(View.GONE);
                binding.usbPart.getRoot().setVisibility(View.VISIBLE);
                binding.tvUsbBtn.setVisibility(View.VISIBLE);
                if (MyApplication.getInstance().getConnectBinder() == null){
                    if (homeClickListener != null)
                        homeClickListener.usbTabStartService();
                }
            }
        });

        // 1 为 WiFi，0 为移动网络，其余为无网络
        homeViewModel.getNetState().observe(getViewLifecycleOwner(), netType->{
            if (netType == UtilsInternet.WIFI){
                binding.tvCurrentWifiIp.setVisibility(View.VISIBLE);
                binding.tvCurrentWifiIp.setText(UtilsInternet.getWifiIp(requireActivity()));

                binding.wifiPart.tvCurrentWifiName.setVisibility(View.VISIBLE);
                binding.wifiPart.tvMobileNet.setVisibility(View.GONE);
                binding.wifiPart.tvNoNet.setVisibility(View.GONE);
                // Both network cases enter REFRESHING only when not already there. Entering that
                // state calls StartRefresh, and setting the same value again would still notify
                // the observer and start a second scan.
                if (homeViewModel.getCurrentView().getValue() !=
                        HomeViewModel.CURRENT_VIEW.REFRESHING){
                    homeViewModel.setCurrentView(HomeViewModel.CURRENT_VIEW.REFRESHING);
                }
            }else if (netType == UtilsInternet.MOBILE){
                binding.tvCurrentWifiIp.setVisibility(View.VISIBLE);
                binding.tvCurrentWifiIp.setText(UtilsInternet.getMobileIp());

                binding.wifiPart.tvCurrentWifiName.setVisibility(View.GONE);
                binding.wifiPart.tvMobileNet.setVisibility(View.VISIBLE);
                binding.wifiPart.tvNoNet.setVisibility(View.GONE);
                if (homeViewModel.getCurrentView().getValue() !=
                        HomeViewModel.CURRENT_VIEW.REFRESHING){
                    homeViewModel.setCurrentView(HomeViewModel.CURRENT_VIEW.REFRESHING);
                }
            }else{
                binding.tvCurrentWifiIp.setVisibility(View.GONE);
                binding.wifiPart.tvCurrentWifiName.setVisibility(View.GONE);
                binding.wifiPart.tvMobileNet.setVisibility(View.GONE);
                binding.wifiPart.tvNoNet.setVisibility(View.VISIBLE);
                // Without a network, NO_NET is set unconditionally, which stops the search
                // animation and shows the error view.
                homeViewModel.setCurrentView(HomeViewModel.CURRENT_VIEW.NO_NET);
            }
        });

        // Each state shows exactly one of the four views (list, searching, fail, error), and the
        // search animation plays only in REFRESHING.
        homeViewModel.getCurrentView().observe(getViewLifecycleOwner(), currentView ->{
            switch(currentView){
                case NO_NET:
                    binding.wifiPart.wifiList.setVisibility(View.GONE);
                    binding.wifiPart.searchingView.getRoot().setVisibility(View.GONE);
                    playingSearchImage(false);
                    binding.wifiPart.searchFailView.getRoot().setVisibility(View.GONE);
                    binding.wifiPart.searchErrorView.getRoot().setVisibility(View.VISIBLE);
                    break;
                case MOBILE_NET:
                    binding.wifiPart.wifiList.setVisibility(View.GONE);
                    binding.wifiPart.searchingView.getRoot().setVisibility(View.GONE);
                    playingSearchImage(false);
                    binding.wifiPart.searchFailView.getRoot().setVisibility(View.VISIBLE);
                    binding.wifiPart.searchErrorView.getRoot().setVisibility(View.GONE);
                    break;
                case REFRESHING:
                    // StartRefresh is called on entering the state rather than where it is set.
                    // Every path into REFRESHING therefore starts a scan, including the refresh
                    // button and the replay of REFRESHING to a newly created view.
                    if (homeClickListener != null){
                        homeClickListener.StartRefresh();
                    }
                    binding.wifiPart.wifiList.setVisibility(View.GONE);
                    playingSearchImage(true);
                    binding.wifiPart.searchingView.getRoot().setVisibility(View.VISIBLE);
                    binding.wifiPart.searchFailView.getRoot().setVisibility(View.GONE);
                    binding.wifiPart.searchErrorView.getRoot().setVisibility(View.GONE);
                    break;
                case FINISH_REFRESH:
                    binding.wifiPart.wifiList.setVisibility(View.VISIBLE);
                    binding.wifiPart.searchingView.getRoot().setVisibility(View.GONE);
                    playingSearchImage(false);
                    binding.wifiPart.searchFailView.getRoot().setVisibility(View.GONE);
                    binding.wifiPart.searchErrorView.getRoot().setVisibility(View.GONE);
                    break;
            }
        });

        // Switches between the projecting part and the connect parts, and decides whether source
        // changes reach the connection binder.
        homeViewModel.getIsProjectView().observe(getViewLifecycleOwner(), isShowing->{
            if (isShowing) {
                isFirstIn = false;
                // When MyApplication flags a USB disconnect, the source observer is removed first.
                // Attaching it again below then delivers the current source afresh instead of
                // being ignored as already registered.
                if (MyApplication.getInstance().isUnderUsbDisconnected){
                    aboutSource(false);
                }

                binding.projectingPart.getRoot().setVisibility(View.VISIBLE);

                // 有麦克风权限时设置默认声源
                if (checkMicPermission()){
                    // Below Android 10 (API level 29) the default is the microphone, and from 10
                    // on it is system sound; initDialogClick also offers system sound only from 10
                    // on.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                        homeViewModel.setSourceName("Microphone");
                    }else{
                        homeViewModel.setSourceName("System sound");
                    }
                }

                // USB 投屏且系统为 Android 10 及以上时先显示录屏提示
                if (homeViewModel.getIsUsb().getValue() && homeClickListener != null){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        // In this branch voiceObserver is not attached here, so no source reaches
                        // the binder until aboutSource(true) is called.
                        homeClickListener.showCaptureHint();
                    }else{
                        aboutSource(true);
                    }
                }else{
                    aboutSource(true);
                }
            }else {
                binding.projectingPart.getRoot().setVisibility(View.GONE);
                if (homeClickListener != null){
                    if (isFirstIn){
                        isFirstIn = false;
                    }else{
                        homeClickListener.checkEnableGood();
                    }
                }

                // Uses a fresh connection check rather than the stored net state, and restarts a
                // scan only on WLAN and only if none is running.
                if (UtilsInternet.checkInterConnect(requireActivity())
                        == UtilsInternet.WIFI && homeViewModel.getCurrentView().getValue()
                        != HomeViewModel.CURRENT_VIEW.REFRESHING){
                    homeViewModel.setCurrentView(HomeViewModel.CURRENT_VIEW.REFRESHING);
                }
                // Detaching voiceObserver keeps later source changes from reaching the binder
                // while nothing is projected; an open source dialog is closed for the same reason.
                aboutSource(false);
                if (sourceDialog != null && sourceDialog.isShowing()){
                    sourceDialog.dismiss();
                    sourceDialog = null;
                }
            }
        });

        homeViewModel.getConnectName().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String connectName) {
                binding.projectingPart.projectionName.setText(connectName);
            }
        });

        // The adapter gets the whole new list and a full redraw, so each update replaces all rows.
        homeViewModel.getWifiBeanList().observe(getViewLifecycleOwner(), new Observer<List<WifiBean>>() {
            @Override
            public void onChanged(List<WifiBean> wifiBeans) {
                wifiAdapter.setAdapterList(wifiBeans);
                wifiAdapter.notifyDataSetChanged();
            }
        });

        // Shows the turned-on label when the USB test flag is true, and otherwise the group that
        // guides the user to turn it on.
        homeViewModel.getIsOpenUsbTest().observe(getViewLifecycleOwner(), isOpen -> {
            if (isOpen){
                binding.usbPart.groupNotOpen.setVisibility(View.GONE);
                binding.usbPart.tvUsbTurnOn.setVisibility(View.VISIBLE);
            }else{
                binding.usbPart.groupNotOpen.setVisibility(View.VISIBLE);
                binding.usbPart.tvUsbTurnOn.setVisibility(View.GONE);
            }
        });

        // Setting the text here fires the TextWatcher added in initOnClick, so a code pushed in by
        // the view model also shows or hides the projection button. The first delivery comes after
        // onCreateView, when the watcher is already attached.
        homeViewModel.getEditTextString().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.wifiPart.etProjectionCode.setText(s);
            }
        });
    }

    /**
     * Wires every button. Some only change view-model state, some open other screens, and the rest
     * forward to the listener.
     */
    private void initOnClick() {
        binding.wifiPart.tvCurrentWifiName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap asks for the location permission only while the shown name equals this
                // placeholder; with any other name the tap does nothing.
                if ("Tap to get the WiFi name".equals(homeViewModel.getWifiName().getValue())){
                    if (homeClickListener != null){
                        homeClickListener.locatePermissionRequest();
                    }
                }
            }
        });

        binding.usbPart.openUsbTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDevelopmentActivity();
            }
        });

        binding.usbPart.tvFixFindUsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityWebView receives a page title and a page address as the "name" and "url"
                // extras.
                Intent intent = new Intent(requireActivity(), ActivityWebView.class);
                intent.putExtra("name", "Cannot find USB debugging?");
                intent.putExtra("url", "https://www.vendor.example/support/279.html?appFlag=1");
                requireActivity().startActivity(intent);
            }
        });

        binding.wifiPart.searchFailView.tvFixProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), ActivityWebView.class);
                intent.putExtra("name", "Target device not found?");
                intent.putExtra("url", "https://www.vendor.example/support/289.html?appFlag=1");
                requireActivity().startActivity(intent);
            }
        });

        // The two tab buttons only set the view-model flag; the isWifiView observer does the
        // switching.
        binding.tvWifiConnect.setOnClickListener(v -> homeViewModel.changeView(true));

        binding.tvUsbConnect.setOnClickListener(v -> homeViewModel.changeView(false));

        binding.wifiPart.btnRefreshWifi.setOnClickListener(v -> {
            // Ignored while a scan is running or when there is no network, so one press enters
            // REFRESHING, and so calls StartRefresh, once.
            if (!(homeViewModel.getCurrentView().getValue() ==
                    HomeViewModel.CURRENT_VIEW.REFRESHING) &&
                    homeViewModel.getNetState().getValue() != UtilsInternet.NO_NETWORK){
                homeViewModel.setCurrentView(
                        HomeViewModel.CURRENT_VIEW.REFRESHING);
            }
        });

        binding.wifiPart.scanOrcBtn.setOnClickListener(view -> {
            if (homeClickListener != null){
                homeClickListener.CameraRequest();
            }
        });

        binding.wifiPart.ivQuestion.setOnClickListener(v -> {
            requireActivity().startActivity(new Intent(requireActivity(), HelpActivity.class));
        });

        binding.projectingPart.projectionSourceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSourceDialog();
            }
        });

        binding.projectingPart.projectionStopBtn.setOnClickListener(view -> {
            // USB projection is stopped through doUSBTask and network projection through
            // stopAction; both go through the application's connect binder.
            if (homeViewModel.getIsUsb().getValue()){
                MyApplication.getInstance().getConnectBinder().doUSBTask();
            }else{
                MyApplication.getInstance().getConnectBinder().stopAction();
            }
        });

        binding.wifiPart.etProjectionCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the soft keyboard and gaining it shows the keyboard.
                if(!hasFocus){
                    UtilsSystem.hideInputmethod(v);
                }else{
                    UtilsSystem.showInputmethod(v);
                }
            }
        });

        binding.wifiPart.etProjectionCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button appears only for exactly 8 characters. For example, 7 or 9
                // characters, or an empty field, hide it.
                if (s.toString().length() > 0){
                    if (binding.wifiPart.etProjectionCode.getText().length() == 8){
                        binding.wifiPart.projectionBtn.setVisibility(View.VISIBLE);
                    }else{
                        binding.wifiPart.projectionBtn.setVisibility(View.GONE);
                    }
                }else{
                    binding.wifiPart.projectionBtn.setVisibility(View.GONE);
                }
            }
        });

        binding.wifiPart.projectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first. Because the button is visible only at 8
                // characters, CodeRequest receives an 8-character code; when there is no listener,
                // a short warning toast is shown instead.
                UtilsSystem.hideInputmethod(binding.wifiPart.etProjectionCode);
                if(binding.wifiPart.etProjectionCode.getText() != null && homeClickListener != null) {
                    homeClickListener.CodeRequest(binding.wifiPart.etProjectionCode.getText().toString());
                }else{
                    new UtilsToast(requireActivity())
                            .show(Toast.LENGTH_SHORT, Gravity.CENTER, R.string.warning_input);
                }
            }
        });
    }

    /**
     * If UtilsSystem.isDevelopmentSettingsEnabled returns true, developer settings are tried
     * through three intents in turn. A failure of the last one is silently ignored. Otherwise the
     * general settings screen opens.
     */
    private void startDevelopmentActivity(){
        if (UtilsSystem.isDevelopmentSettingsEnabled(requireActivity())){
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                startActivity(intent);
            } catch (Exception e) {
                try {
                    // Second attempt: names the settings component directly.
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.android.settings",
                            "com.android.settings.DevelopmentSettings");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.View");
                    startActivity(intent);
                } catch (Exception e2) {
                    try {
                        Intent intent = new Intent(
                                "com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                        startActivity(intent);
                    } catch (Exception e3) {
                    }
                }
            }
        }else{
            // General settings screen.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    public HomeViewModel getHomeViewModel() {
        return homeViewModel;
    }

    /**
     * True only when the record-audio permission is granted; this gates every sound-source change
     * below.
     */
    private boolean checkMicPermission(){
        return requireActivity().checkSelfPermission(RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * These three binder helpers are called only from voiceObserver, after its permission check
     * has passed.
     */
    private void openMic(){
        MyApplication.getInstance().getConnectBinder().openMic();
    }

    private void openSystemMic(){
        MyApplication.getInstance().getConnectBinder().openDefaultMic();
    }

    private void closeMic(){
        MyApplication.getInstance().getConnectBinder().closeMic();
    }

    /**
     * A new APNG drawable is loaded from assets each time playing starts, for example on each
     * entry into REFRESHING. Stopping clears the image.
     */
    public void playingSearchImage(boolean isPlaying){
        if(isPlaying){
            AssetStreamLoader asl = new AssetStreamLoader(requireActivity(), "searching.png");
            APNGDrawable searchingDrawable = new APNGDrawable(asl);
            binding.wifiPart.searchingView.ivErrorNetHint.setImageDrawable(searchingDrawable);
        }else{
            binding.wifiPart.searchingView.ivErrorNetHint.setImageDrawable(null);
        }
    }

    // 弹窗设置的声源选择
    private AlertDialog sourceDialog;
    /**
     * Built once and reused while the field holds it. Each choice in the dialog dismisses it and
     * sets the field to null, so the next open rebuilds it and initDialogClick reads the current
     * source again.
     */
    private void showSourceDialog(){
        if(sourceDialog == null){
            sourceDialog = new AlertDialog.Builder(requireActivity()).create();
            @SuppressLint("InflateParams")
            View layout = getLayoutInflater().inflate(R.layout.dialog_pop_voice, null);
            sourceDialog.setView(layout);
            initDialogClick(layout);

            Window window = sourceDialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            // The transparent background lets the layout's own shape show. The dialog sits at the
            // bottom, full width, with dialog_margin padding on the sides and bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            int margin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
            window.getDecorView().setPadding(margin,0,margin,margin);
            window.setGravity(Gravity.BOTTOM);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

            // Back presses and outside taps cannot close it, so within the dialog it ends only
            // through one of the handlers set in initDialogClick.
            sourceDialog.setCanceledOnTouchOutside(false);
            sourceDialog.setCancelable(false);
        }
        sourceDialog.show();
    }

    private void initDialogClick(View layout) {
        TextView tvSystemVoice = layout.findViewById(R.id.tv_system_voice);
        ImageView ivSysVoice = layout.findViewById(R.id.iv_sys_voice);

        TextView tvSystemMic = layout.findViewById(R.id.tv_system_mic);
        ImageView ivSysMic = layout.findViewById(R.id.iv_sys_mic);

        TextView tvSystemMute = layout.findViewById(R.id.tv_system_mute);
        ImageView ivSysMute = layout.findViewById(R.id.iv_sys_mute);

        // System sound is offered only from Android 10 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            tvSystemVoice.setVisibility(View.GONE);
            ivSysVoice.setVisibility(View.GONE);
        }

        // Selection marks the current source. The handlers below store the TextView text itself,
        // so these labels, the texts in voiceObserver and the layout texts must stay identical; an
        // unmatched name selects nothing.
        @SuppressWarnings("ConstantConditions") String nowSource = homeViewModel.getSourceName().getValue();
        switch (nowSource){
            case "System sound":
                ivSysVoice.setSelected(true);
                ivSysMic.setSelected(false);
                ivSysMute.setSelected(false);
                break;
            case "Microphone":
                ivSysVoice.setSelected(false);
                ivSysMic.setSelected(true);
                ivSysMute.setSelected(false);
                break;
            case "None":
                ivSysVoice.setSelected(false);
                ivSysMic.setSelected(false);
                ivSysMute.setSelected(true);
                break;
        }

        tvSystemVoice.setOnClickListener(v -> {
            // A tap on the row that is already selected only closes the dialog. For system sound
            // and microphone, a missing mic permission asks the host instead of changing the
            // source.
            if (!ivSysVoice.isSelected()){
                //点的位置不是当前选中的位置
                if (!checkMicPermission()){
                    if (homeClickListener != null){
                        homeClickListener.SourceRequest();
                    }
                }else{
                    homeViewModel.setSourceName(tvSystemVoice.getText().toString());
                }
            }
            sourceDialog.dismiss();
            sourceDialog = null;
        });

        tvSystemMic.setOnClickListener(v -> {
            if (!ivSysMic.isSelected()){
                //点的位置不是当前选中的位置
                if (!checkMicPermission()){
                    if (homeClickListener != null){
                        homeClickListener.SourceRequest();
                    }
                }else{
                    homeViewModel.setSourceName(tvSystemMic.getText().toString());
                }
            }
            sourceDialog.dismiss();
            sourceDialog = null;
        });

        tvSystemMute.setOnClickListener(v -> {
            // Choosing no sound needs no permission, so the name is stored directly.
            if (!ivSysMute.isSelected()){
                //点的位置不是当前选中的位置
                homeViewModel.setSourceName(tvSystemMute.getText().toString());
            }
            sourceDialog.dismiss();
            sourceDialog = null;
        });

        // Cancel closes the dialog without changing the source.
        layout.findViewById(R.id.voice_cancel).setOnClickListener(v -> {
            sourceDialog.dismiss();
            sourceDialog = null;
        });
    }

    /**
     * Attaches voiceObserver for the view's lifetime, or removes it. Attaching it again while it
     * is still attached to the same owner delivers nothing new, which is why the projection
     * observer removes it first after a USB disconnect.
     */
    public void aboutSource(boolean needObserver){
        if (needObserver){
            homeViewModel.getSourceName().observe(getViewLifecycleOwner(), voiceObserver);
        }else if (homeViewModel.getSourceName().hasObservers()){
            homeViewModel.getSourceName().removeObserver(voiceObserver);
        }
    }

    /**
     * Runs on every source change while attached, and once on attach with the current value.
     * Without the mic permission it asks the host and shows None without calling the binder. With
     * the permission it maps the name to a binder call, for example System sound to
     * openDefaultMic; an unknown name calls nothing but is still shown.
     */
    private final Observer<String> voiceObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (!checkMicPermission()){
                if (homeClickListener != null){
                    homeClickListener.SourceRequest();
                }
                binding.projectingPart.tvCurrentSource.setText("None");
            }else{
                //已经有权限
                switch(s){
                    case "Microphone":
                        openMic();
                        break;
                    case "None":
                        closeMic();
                        break;
                    case "System sound":
                        openSystemMic();
                        break;
                }
                binding.projectingPart.tvCurrentSource.setText(s);
            }
        }
    };
}
