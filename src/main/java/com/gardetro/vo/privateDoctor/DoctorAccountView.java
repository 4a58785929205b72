/*
 * Bank account record for a user, passed around as a Body. The id and the text fields have both
 * getters and setters, while userId can be set but not read back through this class. No setter
 * checks its value, so empty or null values pass through unchanged.
 */
package com.gardetro.vo.privateDoctor;

import com.gardetro.vo.Body;

/**
 * 医生银行账户
 */
public class DoctorAccountView implements Body {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * There is no getter for this field, so it leaves the object only through serialization or
	 * reflection.
	 */
	private int userId;
	private String userName;// 开户名
	private String cardNumber;// 身份证号
	private String bank;// 开户行
	private String accountNumber;// 账号
	private String branch;// 支行
	private String address;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
