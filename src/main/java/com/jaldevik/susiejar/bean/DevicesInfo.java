/*
 * Holds a snapshot of telephony data: identifiers, SIM and network operator strings, state codes
 * and cell location. The field names match android.telephony.TelephonyManager getters. Values are
 * exposed through getters only.
 */
package com.jaldevik.susiejar.bean;

import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;

import java.util.List;

public class DevicesInfo {

    private String deviceId;
    private String deviceSoftwareVersion;
    private String line1Number;
    private String networkCountryIso;
    private String networkOperator;
    private String networkOperatorName;
    private String simCountryIso;
    private String simOperator;
    private String simOperatorName;
    private String simSerialNumber;
    private String subscriberId;
    private String voiceMailNumber;
    private String voiceMailAlphaTag;
    private boolean hasIccCard;
    private boolean networkRoaming;
    /**
     * networkType, phoneType, simState and callState are kept as raw int codes; compare them
     * against the platform's TelephonyManager constants rather than literal numbers.
     */
    private int networkType;
    private int phoneType;
    private int simState;
    private int callState;
    /**
     * CellLocation is abstract on Android, so the stored object is a concrete subclass, and
     * callers need an instanceof check before reading cell-specific values.
     */
    private CellLocation cellLocation;
    private List<NeighboringCellInfo> cellInfos;

    public String getDeviceId() {
        return deviceId;
    }
    public String getDeviceSoftwareVersion() {
        return deviceSoftwareVersion;
    }
    public String getLine1Number() {
        return line1Number;
    }
    public String getNetworkCountryIso() {
        return networkCountryIso;
    }
    public String getNetworkOperator() {
        return networkOperator;
    }
    public String getNetworkOperatorName() {
        return networkOperatorName;
    }
    public int getNetworkType() {
        return networkType;
    }
    public int getPhoneType() {
        return phoneType;
    }
    public String getSimCountryIso() {
        return simCountryIso;
    }
    public String getSimOperator() {
        return simOperator;
    }
    public String getSimOperatorName() {
        return simOperatorName;
    }
    public String getSimSerialNumber() {
        return simSerialNumber;
    }
    public int getSimState() {
        return simState;
    }
    public String getSubscriberId() {
        return subscriberId;
    }
    public String getVoiceMailNumber() {
        return voiceMailNumber;
    }
    public int getCallState() {
        return callState;
    }
    public CellLocation getCellLocation() {
        return cellLocation;
    }
    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are
     * visible through this object.
     */
    public List<NeighboringCellInfo> getCellInfos() {
        return cellInfos;
    }
    public String getVoiceMailAlphaTag() {
        return voiceMailAlphaTag;
    }
    /**
     * Getter names for booleans add an is prefix to the field name, giving isHasIccCard and
     * isNetworkRoaming.
     */
    public boolean isHasIccCard() {
        return hasIccCard;
    }
    public boolean isNetworkRoaming() {
        return networkRoaming;
    }
}
