/*
 * Requests a full-screen video ad from the ad SDK as soon as it is constructed, and keeps the
 * latest loaded ad for show(). The load callback stores the ad, attaches an interaction listener
 * that forwards show, click and close events to mInsertListener, and then sets isReady. Closing or
 * skipping a video starts a new load. A show() with no ad reports a failure and also loads, so the
 * class refills itself after each use.
 */
package com.yd.sdk.tt;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

public class TTInsertAd {

    private TTAdNative mTTAdNative;
    /**
     * Set true when an ad loads or is cached; set false on a load error or when a shown ad closes.
     */
    private boolean isReady = false;
    private RelativeLayout mExpressContainer;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * Replaced on each show() that finds an ad and never cleared, so the next ad's events also go
     * here until another show() replaces it.
     */
    private IInsertProxyListener mInsertListener;

    private TTChannel channel;
    /**
     * The constructor attaches a view to the activity and starts the first load, so
     * channel.getContext() must already return a running activity.
     */
    public TTInsertAd(TTChannel channel) {
        this.channel = channel;
        initTTSDKConfig();
        load();
    }


    private void initTTSDKConfig() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mExpressContainer = new RelativeLayout(channel.getContext());
        mExpressContainer.setGravity(Gravity.TOP);
        channel.getContext().addContentView(mExpressContainer, layoutParams);
    }

    public void load() {
        LogUtils.d("load");
        Context context = channel.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Portrait when narrower than tall: 1080x2340 pixels gives VERTICAL, and a square screen
        // counts as HORIZONTAL.
        int orientation = width < height ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL;

        // The express size is the whole screen in pixels, while the image size stays fixed at
        // 1080x1920.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(context, "csj").get("ad_inter"))
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(width,height)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")
                .setOrientation(orientation)
                .setMediaExtra("media_extra")
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("reward load error:code:"+code+", message:"+message);
                // Only the flag drops. An ad stored by an earlier load stays in
                // mTTFullScreenVideoAd, and show() checks that field, not the flag.
                isReady = false;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.d("onFullScreenVideoAdLoad");
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d("tt insert Video show");
                        if (mInsertListener!=null)
                            mInsertListener.onInsertShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("tt insert Video onAdVideoBarClick");
                        if (mInsertListener!=null)
                            mInsertListener.onInsertClick();
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("tt insert Video onAdClose");
                        isReady = false;
                        if (mInsertListener!=null)
                            mInsertListener.onInsertClose();
                        // Reloading here gives the next show() an ad. The flag is cleared first,
                        // so isReady() reports false until that load finishes.
                        load();
                        LogUtils.d("TT Ad Close");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("tt insert Video onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("tt insert Video onSkippedVideo");
                        load();
                    }
                });
                isReady = true;
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("TT Reward Video Cached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // This overload stores the ad it is given and marks it ready, without binding an
                // interaction listener here.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                    isReady = true;


            }
        });
    }

    /**
     * The listener is kept only when an ad object exists. show() still goes ahead when isReady is
     * false, and the ad is cleared once shown, since it cannot play again.
     */
    public void show(IInsertProxyListener proxyListener) {
        if (mTTFullScreenVideoAd !=null) {
            LogUtils.d("show full ");
            mInsertListener = proxyListener;
            mTTFullScreenVideoAd.showFullScreenVideoAd(channel.getContext());
            // Dropping the reference right after showing means show() takes the failure branch
            // until the reload from close or skip returns.
            mTTFullScreenVideoAd = null;
        } else {
            // In this branch the listener is not stored; it gets -200 with "show fail", and a
            // fresh load starts.
            if (proxyListener!=null)
                proxyListener.onInsertShowFailed(-200,"show fail");
            LogUtils.d("mttfullscreenVideoAd == null");
            load();
        }
    }

    public boolean isReady() {
        // Returns only the flag, which show() leaves unchanged.
        return isReady;
    }

    public void destroy() {

    }
}
