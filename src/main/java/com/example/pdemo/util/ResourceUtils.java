/*
 * Turns resource names into ids at run time through Resources.getIdentifier, always searching the
 * app's own package. Each public method only fixes the resource type. An unknown name gives id 0
 * rather than an exception, so callers must check for it.
 */
package com.example.pdemo.util;

import android.content.Context;

/**
 * Looks up the app's resource ids by name, so that code can find resources without its R class.
 */
public class ResourceUtils {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getAnimId(Context context, String name) {
		return getIdentifier(context, name, "anim");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
