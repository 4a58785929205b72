/*
 * Single-shot location mode whose constructor fixes interval 0 and singlePass true.
 */
package com.jaldevik.baiduopen.location.bean;

/**
 * Single positioning
 */
public class OnceMode extends FrequencyMode {

    /**
     * Shared instance used as the LocationConfig builder default.
     */
    public static OnceMode mDefaultMode = new OnceMode.Builder().build();

    OnceMode() {
        super(0, true);
    }

    public static Builder custom() {
        return new Builder();
    }

    public static class Builder {

        public OnceMode build() {
            return new OnceMode();
        }
    }
}
