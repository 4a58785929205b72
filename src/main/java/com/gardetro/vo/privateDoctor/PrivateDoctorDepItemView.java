/*
 * Read-only department entry made of a long id and a name; no code here assigns either.
 */
package com.gardetro.vo.privateDoctor;

import java.io.Serializable;

/**
 * 科室
 */
public class PrivateDoctorDepItemView implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
