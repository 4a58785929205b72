/*
 * Builds the device and app description (BaseInfo) that is attached to outgoing requests. It reads
 * telephony identifiers, screen size, version code and a channel value from meta-data, all through
 * one stored Activity. Because every lookup goes through that Activity, initManager must run
 * before any other method. One eagerly created instance is shared by all callers.
 */
package com.calbetor.doctor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.gardetro.vo.base.BaseInfo;

public class BasicInterfaceManager {

    /**
     * Created when the class loads, so every caller of getInstance shares this object and its
     * Activity.
     */
    private static BasicInterfaceManager mManager = new BasicInterfaceManager();
    /**
     * Null until initManager runs; every lookup below dereferences it, so calling them earlier
     * throws a NullPointerException.
     */
    private Activity act;

    private BasicInterfaceManager() {
    }

    public static BasicInterfaceManager getInstance() {
        return mManager;
    }

    public void initManager(Activity act) {
        this.act = act;
    }

    /**
     * get public info in each request
     */
    public BaseInfo getBaseInfo() {
        TelephonyManager tm = (TelephonyManager) act
                .getSystemService(Context.TELEPHONY_SERVICE);
        BaseInfo info = new BaseInfo();
        info.setImei(tm.getDeviceId());
        info.setImsi(tm.getSubscriberId());
        info.setPlatform(0);
        info.setBrand(Build.MODEL);
        // Width and height are sent as decimal strings, e.g. a 1080-pixel-wide screen gives
        // "1080".
        info.setWidth(String.valueOf(getScreenWide()));
        info.setHeight(String.valueOf(getScreenHeight()));
        info.setSoftVersion(obtainSoftVersion());
        info.setChannel(obtainChannel());
        return info;
    }

    @SuppressWarnings("deprecation")
    private int getScreenWide() {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills the metrics from the default display of the stored Activity's window.
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @SuppressWarnings("deprecation")
    private int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    private String obtainChannel() {
        String channel = "";
        try {
            ApplicationInfo info = act.getPackageManager()
                    .getApplicationInfo(act.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the UMENG_CHANNEL meta-data entry; only NameNotFoundException is caught, and
            // in that case the method returns the empty string.
            channel = info.metaData.get("UMENG_CHANNEL").toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取软件版本号
     */
    public String obtainSoftVersion() {
        String version = "";
        try {
            PackageInfo info = act.getPackageManager().getPackageInfo(
                    act.getPackageName(), 0);
            // Uses the integer versionCode, not versionName, e.g. code 12 gives "12"; the empty
            // string is returned if the package lookup fails.
            version = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

}
