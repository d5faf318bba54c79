/*
 * Native interstitial proxy with a single call that shows it.
 */
package com.oo.sdk.proxy;

public interface INativeInsertAd {
    void showNativeInsert();
}
