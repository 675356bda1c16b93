/*
 * Declares one no-argument callback, onPreInject, that every implementing type must provide.
 */
package com.belrero.inject;

public interface Injectable {
	public void onPreInject();
}
