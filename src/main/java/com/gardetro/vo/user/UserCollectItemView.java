/*
 * Flat record for one doctor in a user's favourites list. It holds the entry's own id, the user
 * and doctor ids, the doctor's display details, a reply count, a rating and an IM account. Values
 * pass through plain getters and setters with nothing derived. It implements Serializable without
 * a declared serialVersionUID, so the runtime derives one from the class structure, and changing
 * fields stops stored copies from being deserialized.
 */
package com.gardetro.vo.user;

import java.io.Serializable;

/**
 * 用户收藏相关医生列表
 *
 */
public class UserCollectItemView implements Serializable {

	/**
	 * id identifies the favourite entry itself, apart from userId and doctorId; nothing here
	 * prevents two entries for the same user and doctor pair.
	 */
	private int id;
	private int userId;
	private int doctorId;
	private String docName;
	private String docImg;
	private String docPhone;
	private String docPlace;
	private String docHospital;
	private String docSpecialty;
	private String docIntroduce;
	private String depName;
	/**
	 * An int that reads as 0 when unset, which cannot be told apart from a real count of zero.
	 */
	private int replyCount;
	/**
	 * A float rating; an unset value reads as 0.0, which is indistinguishable here from an actual
	 * zero rating.
	 */
	private float docAppraise;
    
    private String imAccount;
    
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getDoctorId() {
		return doctorId;
	}
	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}
	public String getDocName() {
		return docName;
	}
	public void setDocName(String docName) {
		this.docName = docName;
	}
	public String getDocImg() {
		return docImg;
	}
	public void setDocImg(String docImg) {
		this.docImg = docImg;
	}
	public String getDocPhone() {
		return docPhone;
	}
	public void setDocPhone(String docPhone) {
		this.docPhone = docPhone;
	}
	public String getDocPlace() {
		return docPlace;
	}
	public void setDocPlace(String docPlace) {
		this.docPlace = docPlace;
	}
	public String getDocHospital() {
		return docHospital;
	}
	public void setDocHospital(String docHospital) {
		this.docHospital = docHospital;
	}
	public String getDocSpecialty() {
		return docSpecialty;
	}
	public void setDocSpecialty(String docSpecialty) {
		this.docSpecialty = docSpecialty;
	}
	public String getDocIntroduce() {
		return docIntroduce;
	}
	public void setDocIntroduce(String docIntroduce) {
		this.docIntroduce = docIntroduce;
	}
	public String getDepName() {
		return depName;
	}
	public void setDepName(String depName) {
		this.depName = depName;
	}
	public int getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
	public float getDocAppraise() {
		return docAppraise;
	}
	public void setDocAppraise(float docAppraise) {
		this.docAppraise = docAppraise;
	}
	public String getImAccount() {
		return imAccount;
	}
	public void setImAccount(String imAccount) {
		this.imAccount = imAccount;
	}
	
}
