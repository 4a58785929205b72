/*
 * Groups the reservation revenue detail rows with their total amount as a Body payload.
 */
package com.gardetro.vo.privateDoctor.revenueDetail;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

//预约收益列表
public class ResRevenueDetailListView implements Body{

    private static final long serialVersionUID = -422121948350318625L;

    /**
     * An int total, set separately and never recomputed from the rows below.
     */
    private int resSumMoney;
    
    /**
     * Non-null empty list by default; getItems returns this same list object, so callers can add
     * rows to it directly.
     */
    private List<ResRevenueDetailView> items = new ArrayList<ResRevenueDetailView>();

    public List<ResRevenueDetailView> getItems() {
        return items;
    }

    public void setItems(List<ResRevenueDetailView> items) {
        this.items = items;
    }

    public int getResSumMoney() {
        return resSumMoney;
    }

    public void setResSumMoney(int resSumMoney) {
        this.resSumMoney = resSumMoney;
    }



}
