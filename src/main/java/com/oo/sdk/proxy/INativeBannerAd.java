/*
 * Native banner proxy, shaped like the banner one: set up with the activity, placed in an optional
 * container, shown, hidden, and given a listener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.INativeBannerProxyListener;

public interface INativeBannerAd {
    void initNativeBanner(Activity activity);

    void setNativeBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams);

    void showNativeBanner();

    void hideNativeBanner();

    void setNativeBannerListener(INativeBannerProxyListener listener);
}
