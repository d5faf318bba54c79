/*
 * Forwards banner show and hide requests to the shared ttChannel, passing along whichever banner
 * listener was set last. Calls do nothing while ttChannel is still null.
 */
package com.yd.sdk.momoyu;

import static com.yd.sdk.momoyu.FormProxy.ttChannel;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;

import java.lang.ref.WeakReference;

public class ProxyBanner implements IBannerAd {

    private WeakReference<Activity> weakReference;
    private IBannerProxyListener mBannerLister;

    @Override
    public void initBanner(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void setBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void showBanner() {
        if(ttChannel != null) {
            // mBannerLister is null if setBannerListener has not been called yet, and in that case
            // it is passed on as null.
            ttChannel.showBanner(mBannerLister);
        }
    }

    @Override
    public void hideBanner() {
        if(ttChannel != null) {
            // The null check makes hiding before SDK setup a silent no-op.
            ttChannel.hideBanner();
        }
    }

    @Override
    public void setBannerListener(IBannerProxyListener listener) {
        mBannerLister = listener;
    }
}
