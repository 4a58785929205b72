/*
 * Read-only reservation details: who reserved, their contact details, the reservation type, the
 * order status and the times, all reached only through getters.
 */
package com.gardetro.vo.privateDoctor;

import java.io.Serializable;

/**
 * 预约信息
 */
public class ReserveSuccessInfoView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String resPeopleName;
	private int resPeoplSex;// 1:男
	private String phone;
	private String resPeopleAddress;
	private int resType;
	private int orderStatus;
	/**
	 * Both times are kept as strings, so this class does no parsing or time-zone handling.
	 */
	private String resTime;
	/**
	 * Kept as raw JSON text, so callers must parse it themselves; no getter here splits out the
	 * type or the info.
	 */
	private String resNote;// {"type":..,"info":..}
	private String createtime;

	public String getResPeopleName() {
		return resPeopleName;
	}

	public int getResPeoplSex() {
		return resPeoplSex;
	}

	public String getPhone() {
		return phone;
	}

	public String getResPeopleAddress() {
		return resPeopleAddress;
	}

	public int getResType() {
		return resType;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getResTime() {
		return resTime;
	}

	public String getResNote() {
		return resNote;
	}

	public String getCreatetime() {
		return createtime;
	}

}
