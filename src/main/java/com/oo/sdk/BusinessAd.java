/*
 * Gives the game a single object for all its ads: it is made when the class loads, holds the
 * plug-in's proxy set, and passes each show, hide, load and readiness call to the proxy for that
 * ad type. init starts the plug-in's SDKs, the application step first and the activity step
 * second. It then sets up the banner, interstitial, reward and full-video proxies; splash and
 * native types are not set up here. Listeners given to show calls go straight to the proxies.
 */
package com.oo.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.listener.IExitProxyListener;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.yd.sdk.momoyu.ProxyAd;

/**
 * The game's one ad entry. It starts the plug-in's SDKs and forwards each call to the plug-in's
 * proxy for that ad type.
 */
public class BusinessAd {

    /**
     * Made eagerly, so getInstance needs no locking and always returns this same object.
     */
    private static final BusinessAd businessAd = new BusinessAd();

    /**
     * Fetched once from the plug-in; every method below goes through it.
     */
    private final IBaseProxyAd proxyAd = ProxyAd.getInstance();

    private BusinessAd() {
    }

    public static BusinessAd getInstance() {
        return businessAd;
    }

    public void init(Activity activity) {
        IFormProxy formProxy = proxyAd.getFormProxy();
        // No init listener is passed to either step, so nothing here waits for the SDKs or reports
        // their start.
        formProxy.applicationInit(activity.getApplicationContext(), null);
        formProxy.initSDK(activity, null);

        proxyAd.getBannerProxyAd().initBanner(activity);
        proxyAd.getInsertProxyAd().initInsert(activity);
        proxyAd.getRewardProxyAd().initReward(activity);
        proxyAd.getFullVideoProxyAd().initFullVideo(activity);
    }

    public void showBanner() {
        proxyAd.getBannerProxyAd().showBanner();
    }

    public void hideBanner() {
        proxyAd.getBannerProxyAd().hideBanner();
    }

    public void showReward(IRewardProxyListener listener) {
        proxyAd.getRewardProxyAd().showReward(listener);
    }

    public void showFullVideo(IFullVideoProxyListener listener) {
        proxyAd.getFullVideoProxyAd().showFullVideo(listener);
    }

    public void showInsert(IInsertProxyListener listener) {
        proxyAd.getInsertProxyAd().showInsert(listener);
    }

    public void loadReward() {
        proxyAd.getRewardProxyAd().loadReward();
    }

    public void loadFullVideo() {
        proxyAd.getFullVideoProxyAd().loadFullVideo();
    }

    public boolean isReadyReward() {
        return proxyAd.getRewardProxyAd().isReady();
    }

    public boolean isReadyFullVideo() {
        return proxyAd.getFullVideoProxyAd().isReady();
    }

    /**
     * Asks the player whether to quit: confirming calls onExitSuccess, cancelling onExitCancel.
     */
    public void exit(Activity activity, final IExitProxyListener listener) {
        // Not cancelable: the back key and outside taps do not close it, so the player has to pick
        // one of the two buttons.
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onExitSuccess())
                .setNegativeButton("取消", (dialog, which) -> listener.onExitCancel())
                .show();
    }
}
