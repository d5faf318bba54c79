/*
 * Full-screen video proxy: set up, load ahead, check isReady, then show with an event listener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IFullVideoProxyListener;

public interface IFullVideoAd {
    void initFullVideo(Activity activity);

    boolean isReady();

    void loadFullVideo();

    void showFullVideo(IFullVideoProxyListener listener);
}
