// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation (not served): one fix, as
// LocationClient builds it from the baidu.location.* system properties.
package com.baidu.location;

public class BDLocation {

	/** 网络定位成功 */
	public static final int TypeNetWorkLocation = 161;
	/** 没有定位依据，定位失败 */
	public static final int TypeCriteriaException = 62;

	int locType;
	String time;
	String coorType;
	double latitude;
	double longitude;
	double altitude;
	float radius;
	float speed;
	float direction;
	String networkLocationType;
	String addrStr;
	String province;
	String city;
	String cityCode;
	String district;
	String street;
	String streetNumber;
	String floor;
	String poi;

	public int getLocType() {
		return locType;
	}

	public String getTime() {
		return time;
	}

	public String getCoorType() {
		return coorType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public float getDirection() {
		return direction;
	}

	public float getDerect() {
		return direction;
	}

	/**
	 * Always 0 in this stub; the SDK gives the satellite count of GPS fixes.
	 */
	public int getSatelliteNumber() {
		return 0;
	}

	/**
	 * Always 0 here, where the SDK reports the mobile operator as a code.
	 */
	public int getOperators() {
		return 0;
	}

	public String getNetworkLocationType() {
		return networkLocationType;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getFloor() {
		return floor;
	}

	public String getPoi() {
		return poi;
	}
}
