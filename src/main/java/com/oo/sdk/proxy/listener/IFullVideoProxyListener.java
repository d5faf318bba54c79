/*
 * Full-video events: shown, clicked, closed, rewarded, skipped, or failed with a code and message.
 */
package com.oo.sdk.proxy.listener;

public interface IFullVideoProxyListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdReward();

    void onAdClickSkip();

    void onAdShowFailed(int errorCode, String errorMsg);
}
