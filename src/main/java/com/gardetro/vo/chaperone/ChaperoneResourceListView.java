/*
 * Wraps ChaperoneResourceView entries as a Body. The list starts empty rather than null, but
 * setItems stores whatever list it is given.
 */
package com.gardetro.vo.chaperone;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

public class ChaperoneResourceListView implements Body {
	/**
	 * 成员变量序列化id
	 */
	private static final long serialVersionUID = 5955452776622724599L;
	private List<ChaperoneResourceView> items=new ArrayList<ChaperoneResourceView>();
	public List<ChaperoneResourceView> getItems() {
		return items;
	}
	public void setItems(List<ChaperoneResourceView> items) {
		this.items = items;
	}
	

	
	
}
