/*
 * Wraps a user's family member item views as a Body payload.
 */
package com.gardetro.vo.user;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

public class UserFamilyMemberListView implements Body {
	/**
	 * 家庭成员列表
	 */
	private static final long serialVersionUID = -3397758011643207467L;
	/**
	 * Starts as an empty list, so getItems is non-null until setItems installs another list or
	 * null.
	 */
	private List<UserFamilyMemberItemView> items = new ArrayList<UserFamilyMemberItemView>();

	public List<UserFamilyMemberItemView> getItems() {
		return items;
	}
	public void setItems(List<UserFamilyMemberItemView> items) {
		this.items = items;
	}

}
