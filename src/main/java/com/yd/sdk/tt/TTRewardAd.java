/*
 * Manages a rewarded-video ad. The constructor creates the SDK ad client and starts a load, and
 * each successful load stores the returned ad in mttRewardVideoAd and sets isReady. showAd records
 * the caller's listener, plays the stored ad and clears the field; the interaction callbacks
 * attached at load time then forward show, click, reward, skip, close and errors to that listener.
 * A close or a skip starts the next load. isReady and mttRewardVideoAd are written by SDK
 * callbacks and read by callers of isReady and showAd.
 */
package com.yd.sdk.tt;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

public class TTRewardAd {

    /**
     * Loading begins at construction, so an ad may already be stored before the first showAd.
     */
    public TTRewardAd(TTChannel channel) {
        this.channel = channel;
        initTTSDKConfig();
        load();
    }


    /**
     * channel.getContext() must be an Activity, since addContentView is called on it. Besides the
     * ad client, this adds an empty, full-width, top-aligned RelativeLayout over the page.
     */
    private void initTTSDKConfig() {
        //创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());

        //向页面添加顶部对齐的布局
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout = new RelativeLayout(channel.getContext());
        relativeLayout.setGravity(Gravity.TOP);
        channel.getContext().addContentView(relativeLayout, layoutParams);
    }

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private TTChannel channel;
    private IRewardProxyListener mRewardLister;
    private final String TAG = "ChuanShanJiaRewardAd";
    /**
     * Set to true by the load and cache callbacks; cleared by a load error and by the show,
     * complete, error, skip and close callbacks.
     */
    private boolean isReady = false;

    /**
     * Runs several times over the object's life: from the constructor, after each close or skip,
     * and from showAd when no ad is stored.
     */
    public void load() {
        LogUtils.d("load");
        DisplayMetrics dm = channel.getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //创建广告请求参数AdSlot,具体参数含义参考文档
        int orientation;
        // The orientation follows the screen's current shape. For example, 1080x2340 gives
        // VERTICAL and 2340x1080 gives HORIZONTAL; a square screen counts as HORIZONTAL.
        if (screenWidth < screenHeight) {
            orientation = TTAdConstant.VERTICAL;
        } else {
            orientation = TTAdConstant.HORIZONTAL;
        }

        // Uses the "ad_reward" placement from the "csj" set, and the accepted express size is the
        // full screen in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(channel.getContext(), "csj").get("ad_reward"))
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(screenWidth, screenHeight)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")
                .setOrientation(orientation)
                .setMediaExtra("media_extra")
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("reward load error" + ":code:" + code + ", message:" + message);
                isReady = false;
                // mRewardLister is set only by showAd, so a load error before the first show
                // reaches no listener. Code -200 is shared by load errors, playback errors and
                // showAd with no ad; only the message text tells "show fail" apart.
                if(null != mRewardLister){
                    mRewardLister.onAdShowFailed(-200, "tt video error");
                }
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                LogUtils.d("TT Reward Video Cached");
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                LogUtils.d("TT Reward Video Cached");
                // Both this callback and onRewardVideoAdLoad store the ad they receive and set
                // isReady. The interaction listener is attached only in onRewardVideoAdLoad.
                mttRewardVideoAd = ad;
                isReady = true;
            }

            //视频广告素材加载到，如title,视频url等，不包括视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.d("TT Reward Video Ad Load");
                mttRewardVideoAd = ad;
                isReady = true;
                // The callbacks read mRewardLister at the moment they fire, so they reach the
                // listener from the most recent showAd.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d("TT Ad Show");
                        isReady = false;
                        if (null != mRewardLister) {
                            mRewardLister.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("tt onAdVideoBarClick");
                        if (null != mRewardLister) {
                            mRewardLister.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("TT Ad Close");
                        isReady = false;
                        if (null != mRewardLister) {
                            mRewardLister.onAdClose();
                        }
                        // Reloads after close so that the next showAd has an ad. mttRewardVideoAd
                        // stays null until the new one arrives.
                        load();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("TT Video Complete");
                        isReady = false;
                        if (null != mRewardLister) {
                            // The reward is granted when playback completes; onRewardVerify and
                            // onRewardArrived are left empty.
                            mRewardLister.onAdReward();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.d("TT Video Error");
                        isReady = false;
                        if (null != mRewardLister) {
                            mRewardLister.onAdShowFailed(-200, "tt video error");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("TT Skipped Video 点击跳过");
                        isReady = false;
                        if (null != mRewardLister) {
                            mRewardLister.onAdClickSkip();
                        }
                        // A skip, like a close, starts a fresh load.
                        load();
                    }
                });
            }
        });
    }

    /**
     * Does not check isReady. An ad is shown once and then cleared, since it cannot play again.
     * When no ad exists, the listener gets the failure at once and a new load starts.
     */
    public void showAd(IRewardProxyListener listener) {
        if (mttRewardVideoAd != null) {
            mRewardLister = listener;
            mttRewardVideoAd.showRewardVideoAd(channel.getContext());
            mttRewardVideoAd = null;
        } else {
            if(null != listener){
                listener.onAdShowFailed(-200, "show fail");
            }
            LogUtils.d("tt没有load回调成功,mttRewardVideoAd == null");
            load();
        }
    }

    /**
     * The flag is cleared by onAdShow, not by showAd. Between a show call and that callback it can
     * still read true while no ad is stored.
     */
    public boolean isReady() {
        return isReady;
    }

    public void destroy() {
    }

}
