/*
 * One read-only field, name; nothing in this class sets it.
 */
package com.belrero.czt.model;

/**
 * District of a city.
 */
public class AreaMDL {
	private String name;

	public String getName() {
		return name;
	}
}
