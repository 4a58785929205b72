/*
 * Holds a doctor's revenue summary for one time value: a total amount plus counts of text
 * consultations, phone consultations and reservations. All of it is set and read through plain
 * accessors.
 */
package com.gardetro.vo.privateDoctor;

import com.gardetro.vo.Body;

public class DoctorRevenueView implements Body{

    private static final long serialVersionUID = 799261810503851825L;

    /**
     * Only whole numbers fit in this int, so fractional amounts cannot be represented here.
     */
    private int revenue;//总收益
    /**
     * Kept as a String, so its format is whatever the caller supplies; nothing here parses or
     * checks it.
     */
    private String dataTime;//时间
    private int advisory;//图文咨询次数
    private int phoneAdv;//电话咨询次数
    private int reserve;//预约次数

    public int getRevenue() {
        return revenue;
    }

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public int getAdvisory() {
        return advisory;
    }

    public void setAdvisory(int advisory) {
        this.advisory = advisory;
    }

    public int getPhoneAdv() {
        return phoneAdv;
    }

    public void setPhoneAdv(int phoneAdv) {
        this.phoneAdv = phoneAdv;
    }

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

}
