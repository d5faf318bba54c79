/*
 * Rewarded video proxy: set up, load, check isReady, then show with a listener that reports the
 * reward.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IRewardProxyListener;

public interface IRewardAd {
    void initReward(Activity activity);

    boolean isReady();

    void loadReward();

    void showReward(IRewardProxyListener listener);
}
