/*
 * Supplies rewarded-video loading, readiness and showing by delegating to the shared ttChannel.
 * While that channel is null, isReady returns false and load and show do nothing.
 */
package com.yd.sdk.momoyu;

import static com.yd.sdk.momoyu.FormProxy.ttChannel;

import android.app.Activity;

import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.LogUtils;

import java.lang.ref.WeakReference;

public class ProxyReward implements IRewardAd {
    private WeakReference<Activity> weakReference;
    private IRewardProxyListener mRewardProxyListener;


    @Override
    public void initReward(Activity activity) {
        weakReference = new WeakReference<>(activity);


    }

    @Override
    public boolean isReady() {
        if (ttChannel != null) {
            // Readiness is whatever the channel reports, so it is only true after a successful
            // loadRewardAd.
            return ttChannel.isReadyReward();
        }
        return false;
    }

    @Override
    public void loadReward() {
        if (ttChannel != null) {
            // Skipped when ttChannel is null, so a load issued before SDK setup has no effect.
            ttChannel.loadRewardAd();
        }
    }

    @Override
    public void showReward(IRewardProxyListener listener) {
        mRewardProxyListener = listener;

        if (ttChannel != null) {
            LogUtils.d("播放穿山甲激励视频！！！");
            // The listener from this call goes straight to the channel, which handles the reward
            // callbacks for this show.
            ttChannel.showRewardAd(listener);
        }
    }
}
