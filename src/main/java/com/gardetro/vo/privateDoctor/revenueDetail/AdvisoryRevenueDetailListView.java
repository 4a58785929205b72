/*
 * Groups the text-consultation revenue detail rows with their total amount as a Body payload.
 */
package com.gardetro.vo.privateDoctor.revenueDetail;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

//图文咨询列表
public class AdvisoryRevenueDetailListView implements Body{

    private static final long serialVersionUID = 4165728640176805767L;
    
    /**
     * Set independently of items; nothing here sums the rows, so the caller must keep the total
     * and the list consistent.
     */
    private int advisorySumMoney;
    
    /**
     * Starts as an empty list, so getItems is non-null until setItems replaces it, possibly with
     * null.
     */
    private List<AdvisoryRevenueDetailView> items = new ArrayList<AdvisoryRevenueDetailView>();

    public List<AdvisoryRevenueDetailView> getItems() {
        return items;
    }

    public void setItems(List<AdvisoryRevenueDetailView> items) {
        this.items = items;
    }

    public int getAdvisorySumMoney() {
        return advisorySumMoney;
    }

    public void setAdvisorySumMoney(int advisorySumMoney) {
        this.advisorySumMoney = advisorySumMoney;
    }



}
