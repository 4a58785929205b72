/*
 * Wraps a list of remind views as a Body payload.
 */
package com.gardetro.vo.suggest;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

public class RemindListView implements Body {
	
	private static final long serialVersionUID = -3230425118589055293L;
	
	/**
	 * Empty by default; getItems returns this live list, so callers can add to it directly.
	 */
	private List<RemindView> items =new ArrayList<RemindView>();

	public List<RemindView> getItems() {
		return items;
	}

	public void setItems(List<RemindView> items) {
		this.items = items;
	}

}
