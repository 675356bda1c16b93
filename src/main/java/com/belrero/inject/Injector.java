/*
 * One shared instance walks the target's class chain and sets each @InjectView field to the view
 * that the root finds for the annotation's id.
 */
package com.belrero.inject;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Sets the @InjectView fields of an activity or a view to the views with their ids.
 */
public class Injector {
	private static final Injector instance = new Injector();

	public static Injector get() {
		return instance;
	}

	public void inject(Activity activity) {
		// Searches the window's decor view, so setContentView must have been called first.
		inject(activity, activity.getWindow().getDecorView());
	}

	public void inject(Object target, View root) {
		// onPreInject runs before any field is set.
		if (target instanceof Injectable) {
			((Injectable) target).onPreInject();
		}
		// Stops at classes whose names start with android., so superclasses of the app are
		// scanned, private fields included, but framework classes are not.
		for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				InjectView ann = field.getAnnotation(InjectView.class);
				if (ann != null) {
					try {
						field.setAccessible(true);
						// An id not found under root sets the field to null; it does not fail.
						field.set(target, root.findViewById(ann.id()));
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
