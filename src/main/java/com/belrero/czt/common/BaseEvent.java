/*
 * A single-method callback whose action runs through excute.
 */
package com.belrero.czt.common;

public interface BaseEvent {
	public void excute();
}
