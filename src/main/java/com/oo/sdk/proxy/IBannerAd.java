/*
 * Banner proxy: set up with the activity, optionally placed in a given container, shown or hidden,
 * with a show/close listener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.IBannerProxyListener;

public interface IBannerAd {
    void initBanner(Activity activity);

    void setBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams);

    void showBanner();

    void hideBanner();

    void setBannerListener(IBannerProxyListener listener);
}
