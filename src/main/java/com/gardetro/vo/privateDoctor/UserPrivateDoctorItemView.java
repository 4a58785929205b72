/*
 * Flat record for one private-doctor reservation order shown to a user. It covers the doctor (id,
 * name, image, hospital, department, place), the reservation (time, type, booked person's name,
 * sex and address, note, contact phone) and the order (id, number, status, creation time, price).
 * Every field passes through a matching getter and setter, with no checks or derived values. It
 * implements Serializable without declaring a serialVersionUID, so the runtime computes one from
 * the class structure, and adding or renaming fields stops previously serialized copies from being
 * read back.
 */
package com.gardetro.vo.privateDoctor;

import java.io.Serializable;

public class UserPrivateDoctorItemView implements Serializable{
    private String doctorName;
    private String headImg;
    private String hosptialName;
    private String place;
    /**
     * Held as text rather than a date type, so sorting or comparing reservation times depends on
     * the string format the producer uses.
     */
    private String resTime;
    /**
     * The type, sex and status fields are raw int codes with no constants or validation in this
     * class; an unset field reads as 0.
     */
    private int resType;
    private String resPeoName;
    private int resPeoSex;
    private String resPeoAddress;
    private String userPhone;
    private String depName;
    private String resNote;
    /**
     * orderId is a numeric key and orderNum a separate String order number; each is stored
     * independently, and nothing here keeps the two consistent.
     */
    private int orderId;
    private String orderNum;
    private int orderStatus;
    private String orderCreateTime;
    private int doctorId;
    /**
     * A float cannot hold most decimal amounts exactly, so summing many prices can drift by small
     * rounding errors.
     */
    private float price;

    public String getDoctorName() {
        return doctorName;
    }
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
    public String getHeadImg() {
        return headImg;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
    public String getHosptialName() {
        return hosptialName;
    }
    public void setHosptialName(String hosptialName) {
        this.hosptialName = hosptialName;
    }
    public String getPlace() {
        return place;
    }
    public void setPlace(String place) {
        this.place = place;
    }
    public String getResTime() {
        return resTime;
    }
    public void setResTime(String resTime) {
        this.resTime = resTime;
    }
    public int getResType() {
        return resType;
    }
    public void setResType(int resType) {
        this.resType = resType;
    }
    public String getResPeoName() {
        return resPeoName;
    }
    public void setResPeoName(String resPeoName) {
        this.resPeoName = resPeoName;
    }
    public int getResPeoSex() {
        return resPeoSex;
    }
    public void setResPeoSex(int resPeoSex) {
        this.resPeoSex = resPeoSex;
    }
    public String getResPeoAddress() {
        return resPeoAddress;
    }
    public void setResPeoAddress(String resPeoAddress) {
        this.resPeoAddress = resPeoAddress;
    }
    public String getUserPhone() {
        return userPhone;
    }
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
    public String getDepName() {
        return depName;
    }
    public void setDepName(String depName) {
        this.depName = depName;
    }
    public String getResNote() {
        return resNote;
    }
    public void setResNote(String resNote) {
        this.resNote = resNote;
    }
    public int getOrderId() {
        return orderId;
    }
    public void setOrderId(int orderId) {
        this.orderId = orderId;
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
    public String getOrderCreateTime() {
        return orderCreateTime;
    }
    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }
    public int getDoctorId() {
        return doctorId;
    }
    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }
    public float getPrice() {
        return price;
    }
    public void setPrice(float price) {
        this.price = price;
    }

}
