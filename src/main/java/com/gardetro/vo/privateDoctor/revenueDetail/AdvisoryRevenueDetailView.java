/*
 * Read-only revenue line made of a date text, a count and two integer money amounts. The phone and
 * reservation variants extend it without adding fields.
 */
package com.gardetro.vo.privateDoctor.revenueDetail;

import java.io.Serializable;

/**
 * 图文咨询收益明细
 */
public class AdvisoryRevenueDetailView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dateTime;
	private int count;
	private int money;
	private int sumMoney;

	public String getDateTime() {
		return dateTime;
	}

	public int getCount() {
		return count;
	}

	public int getMoney() {
		return money;
	}

	public int getSumMoney() {
		return sumMoney;
	}

}
