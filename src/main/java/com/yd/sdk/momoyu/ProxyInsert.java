/*
 * Provides interstitial loading, readiness and showing by forwarding each call to the shared
 * ttChannel. Calls made before that channel exists are ignored, and isReady reports false.
 */
package com.yd.sdk.momoyu;

import static com.yd.sdk.momoyu.FormProxy.ttChannel;

import android.app.Activity;

import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.utils.LogUtils;

import java.lang.ref.WeakReference;

public class ProxyInsert implements IInsertAd {

    private WeakReference<Activity> weakReference;
    private IInsertProxyListener mInsertProxyListener;

    @Override
    public void initInsert(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void loadInsert() {
        if (ttChannel != null) {
            // Skipped silently when ttChannel is null, so a load requested before SDK setup must
            // be repeated later.
            ttChannel.loadInsertAd();
        }
    }

    @Override
    public void showInsert(IInsertProxyListener listener) {
        mInsertProxyListener = listener;

        if (ttChannel != null) {
            LogUtils.d("播放穿山甲插屏！！！");
            // The listener given to this call is passed straight to the channel rather than the
            // stored field.
            ttChannel.showInsertAd(listener);
        }
    }

    @Override
    public boolean isReady() {
        if (ttChannel != null) {
            return ttChannel.isReadyInsertAd();
        }
        return false;
    }

}
