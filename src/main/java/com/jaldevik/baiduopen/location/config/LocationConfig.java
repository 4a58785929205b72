/*
 * Describes how a location request should run: accuracy mode, how often, whether address and
 * direction are wanted, and the coordinate system. Builder supplies defaults and build() hands
 * them to the package-private constructor. The getters then turn the project's own enums into what
 * the Baidu LocationClientOption API takes: a LocationMode for accuracy and a plain string for the
 * coordinate type.
 */
package com.jaldevik.baiduopen.location.config;

import com.baidu.location.LocationClientOption;
import com.jaldevik.baiduopen.location.bean.FrequencyMode;
import com.jaldevik.baiduopen.location.bean.OnceMode;
import com.jaldevik.baiduopen.location.enumerate.CoordType;
import com.jaldevik.baiduopen.location.enumerate.locationPreciseMode;

/**
 * Positioning configuration
 */
public class LocationConfig {

    /**
     * Built once from untouched builder defaults: Battery_Saving, the shared
     * OnceMode.mDefaultMode, address and direction on, and bd09ll.
     */
    public static LocationConfig defaultConfig = new Builder().build();

    /** Positioning accuracy mode */
    private locationPreciseMode preciseMode;

    /** Positioning frequency mode */
    private FrequencyMode frequencyMode;

    /** Whether need address */
    private boolean isNeedAddress;

    /** Location coordinate type */
    private CoordType coordType;

    /** Whether you need direction information */
    private boolean isNeedDirection;

    LocationConfig(locationPreciseMode preciseMode,
                   FrequencyMode frequencyMode, boolean isNeedAddress,
                   CoordType coordType, boolean isNeedDirection) {
        super();
        this.preciseMode = preciseMode;
        this.frequencyMode = frequencyMode;
        this.isNeedAddress = isNeedAddress;
        this.coordType = coordType;
        this.isNeedDirection = isNeedDirection;
    }

    /**
     * Maps the local enum onto the SDK's LocationMode one constant at a time; if preciseMode is
     * null, none of the branches match and null is returned.
     */
    public LocationClientOption.LocationMode getPreciseMode() {

        LocationClientOption.LocationMode mMode = null;

        if (this.preciseMode == locationPreciseMode.Hight_Accuracy) {
            mMode = LocationClientOption.LocationMode.Hight_Accuracy;
        } else if (this.preciseMode == locationPreciseMode.Battery_Saving) {
            mMode = LocationClientOption.LocationMode.Battery_Saving;
        } else if (this.preciseMode == locationPreciseMode.Device_Sensors) {
            mMode = LocationClientOption.LocationMode.Device_Sensors;
        }

        return mMode;
    }

    public FrequencyMode getFrequencyMode() {
        return frequencyMode;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    /**
     * Returns the enum constant's name, for example CoordType.bd09ll gives "bd09ll"; coordType
     * must be non-null here or toString throws.
     */
    public String getCoordType() {
        return coordType.toString();
    }

    public boolean isNeedDirection(){
        return isNeedDirection;
    }

    @Override
    public String toString() {
        return "LocationConfig [preciseMode=" + preciseMode
                + ", frequencyMode=" + frequencyMode + ", isNeedAddress="
                + isNeedAddress + ", coordType=" + coordType
                + ", isNeedDirection=" + isNeedDirection + "]";
    }

    public static Builder custom(){
        return new Builder();
    }

    public static class Builder{

        private locationPreciseMode preciseMode = locationPreciseMode.
                Battery_Saving;
        /**
         * Defaults to the single shared OnceMode instance, so every config built without
         * setFrequencyMode holds the same object, and a change made through its setters affects
         * all of them.
         */
        private FrequencyMode frequencyMode = OnceMode.mDefaultMode;
        private boolean isNeedAddress = true;
        private CoordType coordType = CoordType.bd09ll;
        private boolean isNeedDirection = true;

        /**
         * Package-private, so callers outside the package start from custom().
         */
        Builder(){

        }

        public Builder setPreciseMode(locationPreciseMode preciseMode){
            this.preciseMode = preciseMode;
            return this;
        }

        public Builder setFrequencyMode(FrequencyMode frequencyMode){
            this.frequencyMode = frequencyMode;
            return this;
        }

        public Builder setNeedAddress(boolean isNeedAddress){
            this.isNeedAddress = isNeedAddress;
            return this;
        }

        public Builder setCoordType(CoordType coordType){
            this.coordType = coordType;
            return this;
        }

        public Builder setNeedDirection(boolean isNeedDirection){
            this.isNeedDirection = isNeedDirection;
            return this;
        }

        /**
         * Each call builds a new config from the current values; the frequency mode is passed by
         * reference, not copied.
         */
        public LocationConfig build(){
            return new LocationConfig(preciseMode,frequencyMode,isNeedAddress,coordType,isNeedDirection);
        }
    }


}
