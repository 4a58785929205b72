package com.jaldevik.baiduopen.location.enumerate;

/**
 * Location accuracy mode
 *
 */
public enum locationPreciseMode {
    /** High accuracy */
    Hight_Accuracy,

    /** Power saving */
    Battery_Saving,

    /** Device sensors
     * Devices without GPS model do not support this mode */
    Device_Sensors
}
