package com.oo.sdk.config;

import android.content.Context;

/**
 * Keeps the application context for the publisher's layer.
 */
public class RGlobal {

    private static Context context;

    public static void setContext(Context ctx) {
        // Keeps the application context rather than ctx, so an activity passed here isn't held.
        // ctx must not be null.
        context = ctx.getApplicationContext();
    }
}
