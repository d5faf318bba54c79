/*
 * Splash proxy: set up with the activity, given a container and a listener, then loaded and shown.
 * It also receives the host activity's resume, pause, destroy and permission-result callbacks.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.ISplashProxyListener;

public interface ISplashAd {
    void initSplash(Activity activity);

    void setSplashContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams);

    void loadSplash();

    void showSplash();

    void setSplashListener(ISplashProxyListener listener);

    void onResume();

    void onPause();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
