/*
 * Has no fields besides serialVersionUID, so instances carry no data.
 */
package com.gardetro.vo.user;

import java.io.Serializable;

/**
 * 医生注册信息
 */
public class DoctorMobileRegistInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
