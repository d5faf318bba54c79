/*
 * Interstitial proxy: set up with the activity, loaded, checked with isReady and shown with an
 * event listener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IInsertProxyListener;

public interface IInsertAd {
    void initInsert(Activity activity);

    void loadInsert();

    void showInsert(IInsertProxyListener listener);

    boolean isReady();
}
