/*
 * Carries one location result as a value object of address parts, coordinates, accuracy and device
 * readings. Outside the package it can only be made through custom() and the nested Builder, whose
 * setters fill fields one by one before build() passes them all to the package-private
 * constructor. The finished object has getters but no setters, so after build() its fields no
 * longer change. Fields the builder never receives keep Java defaults: null for strings, 0 for
 * numbers.
 */
package com.jaldevik.baiduopen.location.bean;

/**
 * Location information bean
 */
public class LocationInfo {

    /**
     * These fields match the builder's fields one to one and are assigned only in the constructor;
     * the getters below return them unchanged.
     */
    private String addrStr;
    private double altitude;
    private String city;
    private String cityCode;
    private String coorType;
    /**
     * derect and direction are two separate float fields stored independently; neither is derived
     * from the other.
     */
    private float derect;
    private float direction;
    private String district;
    private String floor;
    /**
     * latitude and longitude are doubles in separate fields, with locType sitting between them in
     * the constructor's parameter list.
     */
    private double latitude;
    private int locType;
    private double longitude;
    private String networkLocationType;
    private int operators;
    private String poi;
    private String province;
    private float radius;
    private int satelliteNumber;
    private float speed;
    private String street;
    private String streetNumber;
    /**
     * The time is held as text exactly as the builder received it, with no parsing or format
     * check.
     */
    private String time;

    /**
     * Getters are plain field reads; a string getter returns null when the builder never set that
     * value.
     */
    public String getAddrStr() {
        return addrStr;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCoorType() {
        return coorType;
    }

    public float getDerect() {
        return derect;
    }

    public float getDirection() {
        return direction;
    }

    public String getDistrict() {
        return district;
    }

    public String getFloor() {
        return floor;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNetworkLocationType() {
        return networkLocationType;
    }

    public int getOperators() {
        return operators;
    }

    public String getPoi() {
        return poi;
    }

    public String getProvince() {
        return province;
    }

    public float getRadius() {
        return radius;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public float getSpeed() {
        return speed;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getTime() {
        return time;
    }

    /**
     * Package-private, so code outside this package must go through Builder. The parameters are
     * positional, and same-typed neighbours such as derect and direction, or the many strings,
     * would still compile if swapped, so the order here and in build() must stay matched.
     */
    LocationInfo(String addrStr, double altitude, String city,
                 String cityCode, String coorType, float derect, float direction,
                 String district, String floor, double latitude, int locType,
                 double longitude, String networkLocationType, int operators,
                 String poi, String province, float radius, int satelliteNumber,
                 float speed, String street, String streetNumber, String time) {
        this.addrStr = addrStr;
        this.altitude = altitude;
        this.city = city;
        this.cityCode = cityCode;
        this.coorType = coorType;
        this.derect = derect;
        this.direction = direction;
        this.district = district;
        this.floor = floor;
        this.latitude = latitude;
        this.locType = locType;
        this.longitude = longitude;
        this.networkLocationType = networkLocationType;
        this.operators = operators;
        this.poi = poi;
        this.province = province;
        this.radius = radius;
        this.satelliteNumber = satelliteNumber;
        this.speed = speed;
        this.street = street;
        this.streetNumber = streetNumber;
        this.time = time;
    }

    /**
     * Lists all 22 fields in declaration order; unset strings print as null and unset numbers as 0
     * or 0.0, for example "city=null" and "altitude=0.0".
     */
    @Override
    public String toString() {
        return "LocationInfo [addrStr=" + addrStr + ", altitude=" + altitude
                + ", city=" + city + ", cityCode=" + cityCode + ", coorType="
                + coorType + ", derect=" + derect + ", direction=" + direction
                + ", district=" + district + ", floor=" + floor + ", latitude="
                + latitude + ", locType=" + locType + ", longitude="
                + longitude + ", networkLocationType=" + networkLocationType
                + ", operators=" + operators + ", poi=" + poi + ", province="
                + province + ", radius=" + radius + ", satelliteNumber="
                + satelliteNumber + ", speed=" + speed + ", street=" + street
                + ", streetNumber=" + streetNumber + ", time=" + time + "]";
    }

    /**
     * Each call gives a fresh Builder, so two results being assembled never share state.
     */
    public static Builder custom(){
        return new Builder();
    }

    /**
     * Collects values before construction; each setter returns the same builder so calls can be
     * chained, and calling a setter twice keeps the last value.
     */
    public static class Builder{

        /**
         * Builder fields start at Java defaults, so build() can run with any subset of them set,
         * even none.
         */
        private String addrStr;
        private double altitude;
        private String city;
        private String cityCode;
        private String coorType;
        private float derect;
        private float direction;
        private String district;
        private String floor;
        private double latitude;
        private int locType;
        private double longitude;
        private String networkLocationType;
        private int operators;
        private String poi;
        private String province;
        private float radius;
        private int satelliteNumber;
        private float speed;
        private String street;
        private String streetNumber;
        private String time;

        /**
         * Stores the reference as given; null is accepted and leads to getAddrStr returning null.
         */
        public Builder setAddrStr(String addrStr) {
            this.addrStr = addrStr;
            return this;
        }

        public Builder setAltitude(double altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder setCoorType(String coorType) {
            this.coorType = coorType;
            return this;
        }

        /**
         * Writes only derect; direction has its own setter and stays 0.0f unless that setter is
         * called.
         */
        public Builder setDerect(float derect) {
            this.derect = derect;
            return this;
        }

        public Builder setDirection(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setFloor(String floor) {
            this.floor = floor;
            return this;
        }

        /**
         * No range check is done, so any double, including values outside plus or minus 90, is
         * stored as it is.
         */
        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLocType(int locType) {
            this.locType = locType;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setNetworkLocationType(String networkLocationType) {
            this.networkLocationType = networkLocationType;
            return this;
        }

        public Builder setOperators(int operators) {
            this.operators = operators;
            return this;
        }

        public Builder setPoi(String poi) {
            this.poi = poi;
            return this;
        }

        public Builder setProvince(String province) {
            this.province = province;
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setSatelliteNumber(int satelliteNumber) {
            this.satelliteNumber = satelliteNumber;
            return this;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setStreet(String street) {
            this.street = street;
            return this;
        }

        public Builder setStreetNumber(String streetNumber) {
            this.streetNumber = streetNumber;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        /**
         * Creates a new LocationInfo per call from the builder's current values, so the builder
         * can be changed and built again without altering earlier results.
         */
        public LocationInfo build(){
            return new LocationInfo(addrStr,altitude,city,
                    cityCode,coorType,derect,direction,
                    district,floor,latitude,locType,
                    longitude,networkLocationType,operators,
                    poi,province,radius,satelliteNumber,
                    speed,street,streetNumber,time);
        }

    }


}
