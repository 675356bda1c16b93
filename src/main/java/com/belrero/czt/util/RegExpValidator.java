/*
 * Tests each value with String.matches, which must match the whole string, so no extra characters
 * pass; a null value gives false, never an exception.
 */
package com.belrero.czt.util;

/**
 * Checks of mobile numbers and e-mail addresses.
 */
public class RegExpValidator {

	public static boolean IsMobilephone(String value) {
		return value != null && value.matches("^1\\d{10}$");
	}

	/** A China Telecom mobile number. */
	public static boolean IsTeleMobilephone(String value) {
		// Eleven digits in all: a 1, then 33, 53, 73, 77, 80, 81, 89 or 99, then eight more
		// digits.
		return value != null && value.matches("^1(33|53|7[37]|8[019]|99)\\d{8}$");
	}

	public static boolean isEmail(String value) {
		return value != null && value.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}
}
