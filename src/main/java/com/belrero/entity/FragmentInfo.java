/*
 * Stores a class and a Bundle in final fields. The bundle is kept as given, not copied, and
 * neither field is checked for null.
 */
package com.belrero.entity;

import android.os.Bundle;

/**
 * A fragment to make later: its class and arguments.
 */
public class FragmentInfo {
	public final Class<?> clss;
	public final Bundle args;

	public FragmentInfo(Class<?> clss, Bundle args) {
		this.clss = clss;
		this.args = args;
	}
}
