/*
 * Holds the home screen's state as LiveData that views observe: which view is shown, Wi-Fi name,
 * network state, refresh status, a Wi-Fi list and several flags and names. Views read through the
 * getters and write through the setters. Every setter except setNetState uses setValue and so must
 * run on the main thread; setNetState posts instead, so it may be called from any thread.
 * changeView, setNetState and setIsProjectView skip values equal to the current one, so observers
 * are not notified again for them.
 */
package com.jx.ksscreenx.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jx.ksscreenx.MyApplication;
import com.jx.ksscreenx.bean.WifiBean;
import com.jx.ksscreenx.utils.UtilsInternet;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends ViewModel {
    /**
     * 本页面显示视图
     * */
    private final MutableLiveData<Boolean> isWifiView = new MutableLiveData<>(true);
    /**
     * Exposed as read-only LiveData, so only changeView can alter it.
     */
    public LiveData<Boolean> getIsWifiView() {
        return isWifiView;
    }
    public void changeView(boolean isWifi) {
        // The stored Boolean is unboxed here; it starts as true, so getValue() is not null unless
        // a null is set later.
        if (this.isWifiView.getValue()!=isWifi) {
            this.isWifiView.setValue(isWifi);
        }
    }

    /**
     * 章节: wifi信息
     * */
    private final MutableLiveData<String> wifiName;
    /**
     * Holds one of the UtilsInternet network constants, starting at UtilsInternet.WIFI.
     */
    private final MutableLiveData<Integer> netState;
    private final MutableLiveData<Boolean> isProjectView;
    /**
     * Starts at MOBILE_NET and is set to any CURRENT_VIEW value without an equality check.
     */
    private final MutableLiveData<CURRENT_VIEW> currentView;
    private final MutableLiveData<Boolean> isVip;
    private final MutableLiveData<Boolean> isOpenUsbTest;
    private final MutableLiveData<String> editTextString;
    private final MutableLiveData<String> connectName;
    private final MutableLiveData<String> sourceName;
    private final MutableLiveData<Boolean> isUsb;
    private final MutableLiveData<Boolean> isRefuseVoice;
    /**
     * Not final and not built in the constructor; getWifiBeanList creates it on first use.
     */
    private MutableLiveData<List<WifiBean>> wifiBeanList;
    public HomeViewModel() {
        isProjectView = new MutableLiveData<>(false);
        // "Fetch Failed" stays shown until setWifiName receives a non-null name.
        wifiName = new MutableLiveData<>("Fetch Failed");
        netState = new MutableLiveData<>(UtilsInternet.WIFI);
        currentView = new MutableLiveData<>(CURRENT_VIEW.MOBILE_NET);
        isVip = new MutableLiveData<>(false);
        isOpenUsbTest = new MutableLiveData<>(false);
        editTextString = new MutableLiveData<>("");
        connectName = new MutableLiveData<>("");
        sourceName = new MutableLiveData<>("None");
        isUsb = new MutableLiveData<>(false);
        isRefuseVoice = new MutableLiveData<>(false);
    }
    public LiveData<String> getWifiName() {
        return wifiName;
    }
    public void setWifiName(String wifiName) {
        // A null name is dropped, so the last name shown is kept.
        if (wifiName ==null) return;
        this.wifiName.setValue(wifiName);
    }


    public LiveData<Integer> getNetState() {
        return netState;
    }
    /**
     * Starts equal to the LiveData's initial value, so a first call with UtilsInternet.WIFI posts
     * nothing; for calls WIFI, X, X only the first X is posted.
     */
    private int postedNetState = UtilsInternet.WIFI;
    /**
     * postValue lets this be called off the main thread. getValue() only reflects already applied
     * values, so the compare is made with the last value posted, a post still pending included.
     */
    public synchronized void setNetState(int netState) {
        if (postedNetState!=netState) {
            postedNetState = netState;
            this.netState.postValue(netState);
        }
    }

    /**
     * Returning the MutableLiveData lets callers call setValue directly, which bypasses the check
     * in setIsProjectView.
     */
    public MutableLiveData<Boolean> getIsProjectView() {
        return isProjectView;
    }
    public void setIsProjectView(boolean isProjectView) {
        //如果切换状态，或者在断开usb情况，都可以重新设置界面
        if (this.isProjectView.getValue()!=isProjectView||MyApplication.getInstance().isUnderUsbDisconnected) {
            this.isProjectView.setValue(isProjectView);
        }
    }

    public MutableLiveData<CURRENT_VIEW> getCurrentView() {
        return currentView;
    }
    public void setCurrentView(CURRENT_VIEW currentView) {
        this.currentView.setValue(currentView);
    }
    
    public MutableLiveData<List<WifiBean>> getWifiBeanList() {
        // An empty list is created on first access; this check is unsynchronized, so it relies on
        // main-thread access.
        if (wifiBeanList==null) wifiBeanList = new MutableLiveData<>(new ArrayList<>());
        return wifiBeanList;
    }
    public void setWifiBeanList(List<WifiBean> wifiBeanList) {
        // Goes through the getter so the LiveData exists before the first set.
        getWifiBeanList().setValue(wifiBeanList);
    }

    public MutableLiveData<Boolean> getIsVip() {
        return isVip;
    }
    public void setIsVip(boolean isVip) {
        this.isVip.setValue(isVip);
    }

    public MutableLiveData<Boolean> getIsOpenUsbTest() {
        return isOpenUsbTest;
    }
    public void setOpenUsbTest(boolean isOpenUsbTest) {
        this.isOpenUsbTest.setValue(isOpenUsbTest);
    }

    public MutableLiveData<String> getEditTextString() {
        return editTextString;
    }
    public void setEditTextString(String text) {
        this.editTextString.setValue(text);
    }

    public MutableLiveData<String> getConnectName() {
        return connectName;
    }
    public void setConnectName(String connectName) {
        this.connectName.setValue(connectName);
    }


    public MutableLiveData<String> getSourceName() {
        return sourceName;
    }
    public void setSourceName(String sourceName) {
        this.sourceName.setValue(sourceName);
    }


    public MutableLiveData<Boolean> getIsUsb() {
        return isUsb;
    }
    public void setIsUsb(boolean isUsb) {
        this.isUsb.setValue(isUsb);
    }

    public MutableLiveData<Boolean> getIsRefuseVoice() {
        return isRefuseVoice;
    }
    public void setIsRefuseVoice(boolean isRefuseVoice) {
        this.isRefuseVoice.setValue(isRefuseVoice);
    }

    /**
     * Values taken by currentView.
     */
    public enum CURRENT_VIEW {
        REFRESHING, FINISH_REFRESH, MOBILE_NET, NO_NET
    }

}
