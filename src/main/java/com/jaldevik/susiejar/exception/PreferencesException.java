/*
 * Checked exception that carries only a message, so callers must catch it or declare it.
 */
package com.jaldevik.susiejar.exception;

/**
 * PreferencesTools找不到对应的SharedPreferences时抛出
 */
public class PreferencesException extends Exception {
	private static final long serialVersionUID = 1L;

	public PreferencesException(String message) {
		super(message);
	}
}
