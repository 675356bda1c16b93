/*
 * Keeps the running Application in a static field and builds the shared image view factory from it
 * in onCreate.
 */
package com.belrero.common;

import android.app.Application;
import android.content.Context;

import com.belrero.widget.image.ImageViewFactory;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public ImageViewFactory factory;
    public Context currContext;

    public void onCreate() {
        instance = this;
        super.onCreate();
        factory = ImageViewFactory.create(instance);
    }

    /**
     * Before onCreate has run, this returns a bare new instance whose factory is still null.
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }
}
