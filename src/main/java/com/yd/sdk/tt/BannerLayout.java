package com.yd.sdk.tt;

/**
 * Where TTBanner places its banner in the screen.
 */
public enum BannerLayout {
    TOP_MID,
    BOTTOM_MID
}
