/*
 * Generic ArrayAdapter subclass that adds no behavior of its own.
 */
package com.czt.obd.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class TestAdapter<T> extends ArrayAdapter<T> {

    /**
     * Starts empty; each item's toString fills the given TextView layout.
     */
    public TestAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }
}
