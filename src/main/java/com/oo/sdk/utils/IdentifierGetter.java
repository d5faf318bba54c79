/*
 * Each public method asks the context's Resources for a resource id by name, with a fixed type
 * (layout, id, style or string), within the context's own package name. Resources.getIdentifier
 * answers 0 when no such resource exists, so callers should check for 0 before using the result.
 */
package com.oo.sdk.utils;

import android.content.Context;

/**
 * Finds the app's resources by name, so that library code needs no R class.
 */
public class IdentifierGetter {

    public static int getLayoutIdentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIDIdentifier(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyleIdentifier(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getStringIdentifier(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
