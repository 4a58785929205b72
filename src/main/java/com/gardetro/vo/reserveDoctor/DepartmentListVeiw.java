/*
 * Wraps the list of reservation department item views as a Body payload.
 */
package com.gardetro.vo.reserveDoctor;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListVeiw implements Body {
	/**
	 * 预约挂号部门列表
	 */
	private static final long serialVersionUID = 605512242020453164L;
	/**
	 * Defaults to an empty list, so an unfilled response carries zero departments rather than
	 * null.
	 */
	private List<DepartmentItemVeiw> items = new ArrayList<DepartmentItemVeiw>();
	
	public List<DepartmentItemVeiw> getItems() {
		return items;
	}
	public void setItems(List<DepartmentItemVeiw> items) {
		this.items = items;
	}
}
