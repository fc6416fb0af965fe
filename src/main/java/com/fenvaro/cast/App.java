package com.fenvaro.cast;

import android.content.pm.ApplicationInfo;

import org.jupnp.model.meta.Device;

import app.base3.BaseApplication;
import app.listener.AdsAppConfig;

import com.fenvaro.data.bean.MediaBean;

/**
 * The application. Its static fields hold the one cast session the screens share.
 */
public class App extends BaseApplication implements AdsAppConfig {
    /**
     * 1 image, 2 video, 3 audio; -1 when nothing is being cast.
     */
    public static int castType = -1;
    /**
     * The video or audio file being cast, and its index in the picked list.
     */
    public static MediaBean currentMedia;
    public static int currentIndex;
    /**
     * The image being cast: its title and path.
     */
    public static String castTitle;
    public static String castPath;
    /**
     * The name of the screen-mirroring target; null when not mirroring.
     */
    public static String mirrorTarget;
    /**
     * The renderer the app is connected to; null when none.
     */
    public static Device<?, ?, ?> connectedDevice;

    public static void clearConnectedDevice() {
        connectedDevice = null;
    }

    /**
     * The table of ad unit ids is not part of this code, and no id is made up: the key itself is
     * handed on as the unit's reference, for the ad service to resolve.
     */
    @Override
    public String getAdsKey(int source, int type) {
        return String.valueOf(type);
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    public boolean isTestMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
