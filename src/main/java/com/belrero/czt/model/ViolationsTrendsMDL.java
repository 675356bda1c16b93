/*
 * Read-only monthly counts; the counts are ints, so missing values read 0, while month stays text.
 */
package com.belrero.czt.model;

/**
 * Violations of one month: city count and count of the car.
 */
public class ViolationsTrendsMDL {
	private String month;
	private int count;
	private int count_hphm;

	public String getMonth() {
		return month;
	}

	public int getCount() {
		return count;
	}

	public int getCount_hphm() {
		return count_hphm;
	}
}
