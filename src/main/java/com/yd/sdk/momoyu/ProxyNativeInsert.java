/*
 * Shows a native interstitial through FormProxy's shared ttChannel, doing nothing while that
 * channel is null.
 */
package com.yd.sdk.momoyu;

import static com.yd.sdk.momoyu.FormProxy.ttChannel;

import com.oo.sdk.proxy.INativeInsertAd;

/**
 * Native interstitial proxy forwarding to ttChannel.
 */
public class ProxyNativeInsert implements INativeInsertAd {

    @Override
    public void showNativeInsert() {
        if (ttChannel != null) {
            ttChannel.showNativeInsert();
        }
    }
}
