/*
 * Read-only doctor profile passed around as a Body. Every field has a getter and none has a
 * setter, so all values come from outside this class.
 */
package com.gardetro.vo.privateDoctor;

import com.gardetro.vo.Body;

/**
 * 医生信息
 */
public class PrivateDoctorView implements Body {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String headImg;
	private String phone;
	/**
	 * Only 0 has a meaning given next to the field; other status values pass through as plain
	 * ints.
	 */
	private int status;// 0:未审核
	private String place;
	private String hospital;
	private String specialty;// 擅长
	private String introduce;// 简介
	private int sex;// 1:男
	/**
	 * Long department id, the same type as the id of PrivateDoctorDepItemView.
	 */
	private long depId;// 科室id

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getPhone() {
		return phone;
	}

	public int getStatus() {
		return status;
	}

	public String getPlace() {
		return place;
	}

	public String getHospital() {
		return hospital;
	}

	public String getSpecialty() {
		return specialty;
	}

	public String getIntroduce() {
		return introduce;
	}

	public int getSex() {
		return sex;
	}

	public long getDepId() {
		return depId;
	}

}
