/*
 * Exposes full-screen video readiness, loading and showing by delegating each call to the shared
 * ttChannel. Until that channel exists, isReady reports false and load and show do nothing.
 */
package com.yd.sdk.momoyu;

import static com.yd.sdk.momoyu.FormProxy.ttChannel;

import android.app.Activity;

import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.LogUtils;

public class ProxyFullVideo implements IFullVideoAd {

    private long lastShowFullVideoTime = 0;
    private IFullVideoProxyListener mFullVideoProxyListener;

    @Override
    public void initFullVideo(Activity activity) {

    }

    @Override
    public boolean isReady() {
        if(ttChannel != null) {
            // Readiness comes entirely from the channel, so a load is expected to run before this
            // returns true.
            return ttChannel.isReadyFullScreenAd();
        }
        return false;
    }

    @Override
    public void loadFullVideo() {
        if(ttChannel != null) {
            ttChannel.loadFullScreenAd();
        }
    }

    @Override
    public void showFullVideo(IFullVideoProxyListener listener) {
        mFullVideoProxyListener = listener;

        if (ttChannel != null) {
            LogUtils.d("播放穿山甲全屏视频！！！");
            // The caller's listener is handed straight to the channel for this show.
            ttChannel.showFullScreenAd(listener);
        }
    }
}
