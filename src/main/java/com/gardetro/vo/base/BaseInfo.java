package com.gardetro.vo.base;

import java.io.Serializable;

/**
 * 请求公共信息（设备信息）
 */
public class BaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imei;
	private String imsi;
	private int platform;// 0:Android
	private String brand;// 机型
	private String width;// 屏幕宽
	private String height;// 屏幕高
	private String softVersion;// 版本号
	private String channel;// 渠道

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

}
