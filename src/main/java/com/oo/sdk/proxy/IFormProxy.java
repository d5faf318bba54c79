package com.oo.sdk.proxy;

import android.app.Activity;
import android.content.Context;

import com.oo.sdk.proxy.listener.IInitSDKListener;

/**
 * Starts the plug-in's SDKs: once for the application, then for the game's activity.
 */
public interface IFormProxy {
    /**
     * Takes the application context. BusinessAd passes a null listener to both steps.
     */
    void applicationInit(Context context, IInitSDKListener listener);

    void initSDK(Activity activity, IInitSDKListener listener);
}
