/*
 * Stand-in for the Pangle ad SDK, which no registry serves: only what com.yd.sdk.tt calls, written
 * from those callers. Ads answer on the main looper and show plain views; nothing is fetched.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    public static final int TITLE_BAR_THEME_DARK = 1;
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
