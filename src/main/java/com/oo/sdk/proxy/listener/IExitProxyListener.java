/*
 * The player's answer to the exit question: quit or stay.
 */
package com.oo.sdk.proxy.listener;

public interface IExitProxyListener {
    void onExitSuccess();

    void onExitCancel();
}
