/*
 * Fills the common protobuf headers that requests carry. getBaseRequest names the target node and
 * action, with a fixed version "1.0". getBaseAtomInfo bundles user, software and device sections.
 * Of these, only getDeviceInfo reads the running device, through Context system services; the
 * other sections hold fixed literals. ProtobufJarManager calls both methods for every upload
 * request.
 */
package com.jaldevik.protobufjar.manager;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.calbetor.base.pb.Base;

public class BaseProtobufManager {

    /**
     * Eager singleton with no instance fields, so calls from different callers do not affect each
     * other.
     */
    private static BaseProtobufManager mManager = new BaseProtobufManager();
    private BaseProtobufManager(){}
    public static BaseProtobufManager getInstance(){
        return mManager;
    }

    /**
     * get base request
     */
    public Base.BaseRequest getBaseRequest(String nodeName, String actionName) {
        Base.BaseRequest.Builder baseRequest = Base.BaseRequest.newBuilder();
        baseRequest.setNgLabel(nodeName);
        baseRequest.setNgVersion("1.0");
        baseRequest.setAction(actionName);
        baseRequest.setActVersion("1.0");
        return baseRequest.build();
    }

    /**
     * get base atom info
     */
    public Base.BaseAtomInfo getBaseAtomInfo(Context context) {
        Base.BaseAtomInfo.Builder atomInfo = Base.BaseAtomInfo.newBuilder();
        // Each call rebuilds all three sections from scratch; nothing is cached between calls.
        atomInfo.setUserInfo(getUserInfo());
        atomInfo.setSoftwaveInfo(getSoftwaveInfo());
        atomInfo.setDeviceInfo(getDeviceInfo(context));
        atomInfo.setExtField("extField");
        return atomInfo.build();
    }

    /**
     * get user info
     */
    public Base.UserInfo getUserInfo() {
        Base.UserInfo.Builder userInfo = Base.UserInfo.newBuilder();
        userInfo.setTmpId("");
        userInfo.setKeyId("");
        userInfo.setMacId("");
        userInfo.setMdn("");
        userInfo.setEmail("");
        userInfo.setNickName("");
        userInfo.setPwd("");
        userInfo.setSex("");
        userInfo.setValidate("");
        userInfo.setAvatarUrl("");
        userInfo.setDesc("");
        userInfo.setLastLogin("");
        return userInfo.build();
    }

    /**
     * get softwave info
     */
    public Base.SoftwaveInfo getSoftwaveInfo() {
        Base.SoftwaveInfo.Builder softwaveInfo = Base.SoftwaveInfo.newBuilder();
        softwaveInfo.setClientVer("1.0");
        softwaveInfo.setPlatform("A");
        softwaveInfo.setProtocolVer("1.0");
        softwaveInfo.setChannelId("1000");
        return softwaveInfo.build();
    }

    /**
     * get device info
     */
    public Base.DeviceInfo getDeviceInfo(Context context) {
        // The Context must provide the telephony and window services; on Android, getDeviceId and
        // getSubscriberId need the phone-state permission and throw SecurityException without it.
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = winManager.getDefaultDisplay();
        Base.DeviceInfo.Builder deviceInfo = Base.DeviceInfo.newBuilder();
        // Null results are replaced before being set, because generated protobuf-java builder
        // setters throw NullPointerException on a null string.
        deviceInfo.setImei(telManager.getDeviceId() != null ? telManager.getDeviceId() : "");
        deviceInfo.setImsi(telManager.getSubscriberId() != null ? telManager.getSubscriberId() : "");
        // getDeviceId is queried again here, so macId carries the same value as imei.
        deviceInfo.setMacId(telManager.getDeviceId() != null ? telManager.getDeviceId() : "");
        deviceInfo.setSourceIp("192.168.0.0");
        deviceInfo.setTokenId("");
        deviceInfo.setUserAgent("");
        deviceInfo.setBrand(Build.BRAND);
        // Width and height come from the default display in pixels, read at the moment of the
        // call.
        deviceInfo.setScrWidth(display.getWidth());
        deviceInfo.setScrHeight(display.getHeight());
        return deviceInfo.build();
    }
}
