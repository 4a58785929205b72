/*
 * Repeating location mode: build() passes the builder's interval, 0 if never set, to the parent
 * with singlePass false. The constructor is package-private, so code outside the package goes
 * through custom() and Builder.
 */
package com.jaldevik.baiduopen.location.bean;

/**
 * Continuous positioning
 */
public class ContinuousMode extends FrequencyMode {

    private int interval;

    ContinuousMode(int interval) {
        super(interval, false);
        this.interval = interval;
    }

    /**
     * Reads the parent's interval, so setInterval changes what is returned here.
     */
    @Override
    public int getInterval() {
        return super.getInterval();
    }

    public static Builder custom() {
        return new Builder();
    }

    public static class Builder {

        private int interval;

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public ContinuousMode build() {
            return new ContinuousMode(interval);
        }
    }
}
