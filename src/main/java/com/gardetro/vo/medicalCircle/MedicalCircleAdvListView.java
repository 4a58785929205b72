/*
 * Wraps MedicalCircleAdvView entries as a Body. The list has package visibility and starts empty,
 * and setItems stores the caller's list itself.
 */
package com.gardetro.vo.medicalCircle;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

public class MedicalCircleAdvListView implements Body {

	private static final long serialVersionUID = 8092263722902618086L;
	List<MedicalCircleAdvView> items=new ArrayList<MedicalCircleAdvView>();

	public List<MedicalCircleAdvView> getItems() {
		return items;
	}

	public void setItems(List<MedicalCircleAdvView> items) {
		this.items = items;
	}
	
	
}
