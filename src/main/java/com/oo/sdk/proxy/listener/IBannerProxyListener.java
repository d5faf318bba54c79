/*
 * Told when the banner is shown and when it is closed.
 */
package com.oo.sdk.proxy.listener;

public interface IBannerProxyListener {
    void showBanner();

    void closeBanner();
}
