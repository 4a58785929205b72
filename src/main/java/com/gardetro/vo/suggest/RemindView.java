/*
 * Declares no fields beyond serialVersionUID, so instances carry nothing.
 */
package com.gardetro.vo.suggest;

import java.io.Serializable;

/**
 * 提醒
 */
public class RemindView implements Serializable {

	private static final long serialVersionUID = 1L;

}
