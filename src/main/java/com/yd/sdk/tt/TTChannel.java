/*
 * Holds the host activity and one helper object per ad type, and forwards each load, show, hide
 * and readiness call to the matching helper. init() must run first: it records the activity before
 * building the banner, insert, reward and full-screen helpers, because they read getContext()
 * while being constructed. Before init every helper is null, so the null-checked methods do
 * nothing and the readiness checks return false.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.util.Log;

import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;

import java.util.Date;

/**
 * 穿山甲
 *
 */
public class TTChannel {

    private Activity activity;

    protected TTRewardAd rewardAd = null ;

    protected TTBanner bannerAd = null ;

    protected TTInsertAd insertAd = null;

    protected TTFullScreen fullscreenAd = null ;

    /**
     * Never assigned, so the native banner and native insert calls do nothing.
     */
    protected TTNativeBanner nativebannerAd = null ;

    /**
     * Not assigned here either, so showNativeInsert() does nothing.
     */
    protected TTNativeInsertAd nativeinsertAd = null;

    private   long lastShowTime = 0 ;

    public Activity getContext() {
        return activity;
    }

    /**
     * 初始化广告
     */
    public void init(Activity mActivity) {
        lastShowTime = new Date().getTime() ;
        activity = mActivity;
        // TTBanner and TTFullScreen each start an ad request in their constructors, so those
        // requests begin during init().
        bannerAd =  new TTBanner(this);
        insertAd = new TTInsertAd(this);
        rewardAd = new TTRewardAd(this);
        fullscreenAd = new TTFullScreen(this);

    }


    /**
     * 展示banner
     */
    public void showBanner(IBannerProxyListener bannerLister) {
        if(bannerAd != null) {
            bannerAd.show(bannerLister);
        }
    }

    /**
     * 加载插屏广告
     */
    public  void loadInsertAd() {
        if(insertAd != null) {
            insertAd.load();
        }
    }

    /**
     * 显示插屏广告
     */
    public void showInsertAd(IInsertProxyListener listener) {
        if(insertAd != null) {
            insertAd.show(listener);
        }
    }

    /**
     * Readiness comes from the insert helper; false until init() has built it.
     */
    public boolean isReadyInsertAd(){
        if (insertAd != null){
            return insertAd.isReady();
        }
        return false;
    }

    public void showNativeBanner() {
        if(nativebannerAd != null) {
            nativebannerAd.show();
        }
    }

    public void showNativeInsert() {
        if(nativeinsertAd != null) {
            nativeinsertAd.show();
        }
    }

    /**
     * Same forwarding as showFullScreenAd(), without the log line.
     */
    public void showFullScreenNoClloAd(IFullVideoProxyListener fullScreenLister) {
        if(fullscreenAd != null) {
            fullscreenAd.show(fullScreenLister);
        }
    }

    public void loadFullScreenAd() {
        if(fullscreenAd != null) {
            fullscreenAd.load();
        }
    }

    public void showFullScreenAd(IFullVideoProxyListener fullScreenLister) {
        Log.i("ydgame", "show tt FullAd");
        if(fullscreenAd != null) {
            fullscreenAd.show(fullScreenLister);
        }
    }

    public boolean isReadyFullScreenAd(){
        if (fullscreenAd != null){
            return fullscreenAd.isReady();
        }
        return false;
    }


    public void loadRewardAd() {
        if (rewardAd != null) {
            rewardAd.load();
        }
    }

    public void showRewardAd(IRewardProxyListener rewardLister) {
        if (rewardAd != null) {
            rewardAd.showAd(rewardLister);
        }

    }

    public boolean isReadyReward() {
        if (rewardAd != null){
            return rewardAd.isReady();
        }
        return false;
    }

    /**
     * 销毁横幅和插屏广告
     */
    public void destroy() {
        // Only the banner and insert helpers are released here; the reward and full-screen helpers
        // are left as they are.
        bannerAd.destroy();
        insertAd.destroy();

    }


    /**
     * A null listener means the full-screen callbacks and any show-failure report reach no one,
     * though a failed show still triggers a reload.
     */
    public void showTimingAd() {
        if(fullscreenAd != null) {
            fullscreenAd.show(null);
        }
    }

    public void hideNativeBanner() {
        if(nativebannerAd != null) {
            nativebannerAd.hide();
        }
    }

    /**
     * The banner's timer stays armed inside hide(), so the banner is shown again 180 s later.
     */
    public void hideBanner() {
        if(bannerAd != null) {
            bannerAd.hide();
        }
    }

}
