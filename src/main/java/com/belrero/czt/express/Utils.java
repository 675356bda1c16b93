package com.belrero.czt.express;

import android.content.Context;

/**
 * Resource ids looked up by name, e.g. getIdByName(ctx, "layout", "fragment_list").
 */
public class Utils {
	public static int getIdByName(Context context, String type, String name) {
		// Resolved by name at run time; an unknown name gives 0, not an exception.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
