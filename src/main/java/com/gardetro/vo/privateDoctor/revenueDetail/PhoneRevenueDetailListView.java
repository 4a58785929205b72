/*
 * Groups the phone-consultation revenue detail rows with their total amount as a Body payload.
 */
package com.gardetro.vo.privateDoctor.revenueDetail;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

//电话咨询列表
public class PhoneRevenueDetailListView  implements Body{

    private static final long serialVersionUID = 2909899159170327152L;
    
    /**
     * Not computed from items; it holds whatever total the caller sets, so the two can disagree.
     */
    private int phoneSumMoney;
    
    /**
     * Initialised empty, so callers can add rows at once; setItems may still replace it with null.
     */
    private List<PhoneRevenueDetailView> items = new ArrayList<PhoneRevenueDetailView>();

    public List<PhoneRevenueDetailView> getItems() {
        return items;
    }

    public void setItems(List<PhoneRevenueDetailView> items) {
        this.items = items;
    }

    public int getPhoneSumMoney() {
        return phoneSumMoney;
    }

    public void setPhoneSumMoney(int phoneSumMoney) {
        this.phoneSumMoney = phoneSumMoney;
    }



}
