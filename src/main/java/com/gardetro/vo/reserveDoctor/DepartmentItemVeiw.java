/*
 * Serializable type with no fields, so instances hold no data.
 */
package com.gardetro.vo.reserveDoctor;

import java.io.Serializable;

/**
 * 预约挂号科室
 */
public class DepartmentItemVeiw implements Serializable {

	private static final long serialVersionUID = 1L;

}
