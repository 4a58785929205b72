/*
 * Serializable type without fields, so an instance holds no data.
 */
package com.gardetro.vo.user;

import java.io.Serializable;

/**
 * 家庭成员
 */
public class UserFamilyMemberItemView implements Serializable {

	private static final long serialVersionUID = 1L;

}
