/*
 * Read-only pair of texts; countDesc holds the count as text, not a number.
 */
package com.belrero.czt.model;

/**
 * Place where the car's violations happened, with their count.
 */
public class CarIllegalPlaceInfoMDL {
	private String wfdd;
	private String countDesc;

	public String getWfdd() {
		return wfdd;
	}

	public String getCountDesc() {
		return countDesc;
	}
}
