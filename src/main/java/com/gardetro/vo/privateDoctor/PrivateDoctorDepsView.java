/*
 * Wraps the ontop list of private-doctor department item views as a Body payload, with a plain
 * getter, setter and toString.
 */
package com.gardetro.vo.privateDoctor;

import com.gardetro.vo.Body;

import java.util.List;

public class PrivateDoctorDepsView implements Body{
	private static final long serialVersionUID = -4195438395947913209L;
	/**
	 * Starts null, and toString then prints "null".
	 */
	private List<PrivateDoctorDepItemView> ontop;
	public List<PrivateDoctorDepItemView> getOntop() {
		return ontop;
	}
	public void setOntop(List<PrivateDoctorDepItemView> ontop) {
		this.ontop = ontop;
	}
	@Override
	public String toString() {
		return "PrivateDoctorDepsView [ontop=" + ontop + "]";
	}


}
