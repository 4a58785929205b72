/*
 * Wraps MedicalCircleVeiw entries as a Body. The list starts empty and is replaced outright by
 * setItems.
 */
package com.gardetro.vo.medicalCircle;

import com.gardetro.vo.Body;

import java.util.ArrayList;
import java.util.List;

public class MedicalCircleVeiwList  implements Body {

	private static final long serialVersionUID = -1776810862436226776L;
	private List<MedicalCircleVeiw> items=new ArrayList<MedicalCircleVeiw>();

	public List<MedicalCircleVeiw> getItems() {
		return items;
	}

	public void setItems(List<MedicalCircleVeiw> items) {
		this.items = items;
	}
	
	
}
