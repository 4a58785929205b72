/*
 * Holds a location interval and a single-pass flag, both set by the constructor and changeable
 * later through setters, so every holder of a shared instance sees such a change.
 */
package com.jaldevik.baiduopen.location.bean;

/**
 * Location frequency Mode
 *
 */
public class FrequencyMode {

    /** Location interval */
    private int interval;

    /** Whether to use the single positioning*/
    private boolean singlePass;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isSinglePass() {
        return singlePass;
    }

    public void setSinglePass(boolean singlePass) {
        this.singlePass = singlePass;
    }

    public FrequencyMode(int interval, boolean singlePass) {
        this.interval = interval;
        this.singlePass = singlePass;
    }

    @Override
    public String toString() {
        // For example, interval 0 with singlePass true prints "LocationFrequencyMode [interval=0,
        // singlePass=true]".
        return "LocationFrequencyMode [interval=" + interval + ", singlePass=" + singlePass
                + "]";
    }

}
