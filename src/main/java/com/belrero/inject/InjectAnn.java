/*
 * Specializes Ann for an annotation type by passing its class to Ann's constructor.
 */
package com.belrero.inject;

import java.lang.annotation.Annotation;

public class InjectAnn<T extends Annotation> extends Ann<T> {
	public InjectAnn(Class<T> type) {
		super(type);
	}
}
