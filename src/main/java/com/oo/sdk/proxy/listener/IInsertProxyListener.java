/*
 * Interstitial events: shown, clicked, closed, or failed with a code and message.
 */
package com.oo.sdk.proxy.listener;

public interface IInsertProxyListener {
    void onInsertShow();

    void onInsertClick();

    void onInsertClose();

    void onInsertShowFailed(int errorCode, String errorMsg);
}
