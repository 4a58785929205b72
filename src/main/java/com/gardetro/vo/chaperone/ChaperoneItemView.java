/*
 * Carries one escort order as a serializable Body: identifiers, status and type codes, times kept
 * as text, contact and hospital fields, price and payment transaction number. It holds no logic.
 * Each instance field is read and written only through its own getter and setter. Unset numbers
 * read as 0 and unset strings as null.
 */
package com.gardetro.vo.chaperone;

import com.gardetro.vo.Body;

public class ChaperoneItemView implements Body {
	/**
	 * A fixed id keeps serialized instances readable after recompiling, as long as the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 550110005350688863L;
	private String orderNum;
	/**
	 * Any int is accepted by the setter. An order whose status was never set reports 0.
	 */
	private int orderStatus;
	/**
	 * Kept as a String, so no date format is parsed or checked here.
	 */
	private String chaperTime;// 陪护时间
	private String cureUserName;// 陪护人姓名
	private String cureUserPhone;// 陪护人手机号
	private String cureHospital;// 陪护医院
	private String shuttleAddress;// 接送地址
	private String remark;// 备注
	private String exigentPhone;// 紧急联系电话
	private String payOrderNum;// 支付宝交易号
	/**
	 * Both id and userId are plain ints with no link enforced between them. Either reads 0 when
	 * unset.
	 */
	private int id;
	/**
	 * Also a String, so its format depends entirely on whoever fills it.
	 */
	private String createTime;// 挂号时间
	/**
	 * Held as a 32-bit float, which carries about seven significant decimal digits.
	 */
	private float price;// 费用
	private String cureDepart;
	/**
	 * Type code stored as given. It is 0 when never set.
	 */
	private int chaperType;
	private int userId;
	private String title;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getChaperTime() {
		return chaperTime;
	}

	public void setChaperTime(String chaperTime) {
		this.chaperTime = chaperTime;
	}

	public String getCureUserName() {
		return cureUserName;
	}

	public void setCureUserName(String cureUserName) {
		this.cureUserName = cureUserName;
	}

	public String getCureUserPhone() {
		return cureUserPhone;
	}

	public void setCureUserPhone(String cureUserPhone) {
		this.cureUserPhone = cureUserPhone;
	}

	public String getCureHospital() {
		return cureHospital;
	}

	public void setCureHospital(String cureHospital) {
		this.cureHospital = cureHospital;
	}

	public String getShuttleAddress() {
		return shuttleAddress;
	}

	public void setShuttleAddress(String shuttleAddress) {
		this.shuttleAddress = shuttleAddress;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getExigentPhone() {
		return exigentPhone;
	}

	public void setExigentPhone(String exigentPhone) {
		this.exigentPhone = exigentPhone;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getCureDepart() {
		return cureDepart;
	}

	public void setCureDepart(String cureDepart) {
		this.cureDepart = cureDepart;
	}

	public int getChaperType() {
		return chaperType;
	}

	public void setChaperType(int chaperType) {
		this.chaperType = chaperType;
	}

	public String getPayOrderNum() {
		return payOrderNum;
	}

	public void setPayOrderNum(String payOrderNum) {
		this.payOrderNum = payOrderNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
	

}
