/*
 * Keeps one annotation class in a protected field that subclasses read.
 */
package com.belrero.inject;

import java.lang.annotation.Annotation;

/**
 * Holds the annotation class an injection looks for.
 */
public class Ann<T extends Annotation> {
	protected Class<T> type;

	public Ann(Class<T> type) {
		this.type = type;
	}
}
