/*
 * Mutable data holder for one list row: info, name, number, time and title strings plus an
 * item-type enum and a sex enum. The getters and setters do no checks.
 */
package com.calbetor.doctor.ui.bean;

import com.calbetor.doctor.ui.enums.CIRCLE_ITEM_TYPE;
import com.calbetor.doctor.ui.enums.SEX_TYPE;

public class Circle_ListView_Bean {
	private String mTvInfo;
	private String mTvName;
	private String mTvNumber;
	private String mTvTime;
	private String mTvTitle;
	/**
	 * Null until setmType is called; nothing here assigns a default.
	 */
	private CIRCLE_ITEM_TYPE mType;
	private SEX_TYPE sex;

	public CIRCLE_ITEM_TYPE getmType() {
		return mType;
	}

	public void setmType(CIRCLE_ITEM_TYPE mType) {
		this.mType = mType;
	}

	public String getmTvTitle() {
		return mTvTitle;
	}

	public void setmTvTitle(String mTvTitle) {
		this.mTvTitle = mTvTitle;
	}

	public String getmTvName() {
		return mTvName;
	}

	public void setmTvName(String mTvName) {
		this.mTvName = mTvName;
	}

	public String getmTvTime() {
		return mTvTime;
	}

	public void setmTvTime(String mTvTime) {
		this.mTvTime = mTvTime;
	}

	public SEX_TYPE getSex() {
		return sex;
	}

	public void setSex(SEX_TYPE sex) {
		this.sex = sex;
	}

	public String getmTvNumber() {
		return mTvNumber;
	}

	public void setmTvNumber(String mTvNumber) {
		this.mTvNumber = mTvNumber;
	}

	public String getmTvInfo() {
		return mTvInfo;
	}

	public void setmTvInfo(String mTvInfo) {
		this.mTvInfo = mTvInfo;
	}

}
