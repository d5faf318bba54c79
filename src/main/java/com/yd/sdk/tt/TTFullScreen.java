/*
 * Loads and shows full-screen video ads, holding at most one loaded ad plus a ready flag. The
 * constructor creates the SDK client and starts a load. The load callback stores the ad, attaches
 * a listener that forwards show, click, close, complete and skip events to the listener from the
 * latest show(), and sets isReady. show() plays the stored ad and drops it, or reports failure and
 * reloads. Close and skip clear isReady and start the next load, so every playback is followed by
 * a fresh request.
 */
package com.yd.sdk.tt;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

public class TTFullScreen {
	
	private TTChannel channel;

	private RelativeLayout mExpressContainer;
	private TTAdNative mTTAdNative;
	//是否广告能用
    private boolean isReady = false;
    
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    
    private IFullVideoProxyListener mFullScreenLister;
	
	public TTFullScreen(TTChannel mChannel) {
        channel = mChannel;
        initTTSDKConfig();
        load();
	}
	
	private void initTTSDKConfig() {
		mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mExpressContainer = new RelativeLayout(channel.getContext());
		mExpressContainer.setGravity(Gravity.TOP);
		channel.getContext().addContentView(mExpressContainer, params);
	}
	
	/**
	 * 加载广告
	 */
	public void load() {
		LogUtils.d("load");
		DisplayMetrics dm = channel.getContext().getResources().getDisplayMetrics();
        float expressWidth = dm.widthPixels;
        float expressHeight = dm.heightPixels;

        // Portrait metrics, e.g. 1080 by 2340, give VERTICAL; landscape or equal sides give
        // HORIZONTAL.
        int orientation = expressWidth<expressHeight ?TTAdConstant.VERTICAL:TTAdConstant.HORIZONTAL;
		 String pID = PlacementIdUtil.getPlacements(channel.getContext(), "csj").get("ad_full_video");
		// The express size is the full screen in pixels; two ads are requested, but the load
		// callback hands over a single ad.
		AdSlot adSlot = new AdSlot.Builder()
				//根据广告平台上的代码位ID传入
				.setCodeId(pID)
				.setSupportDeepLink(true)
				.setAdCount(2) //请求广告数量
				.setExpressViewAcceptedSize(expressWidth,expressHeight)
				.setImageAcceptedSize(1080,1920)

				.setUserID("user123")//用户id

				.setOrientation(orientation)//期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
				.setMediaExtra("media_extra")//用户透传的信息

				.build();

		//请求广告
		mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

			@Override
			public void onError(int code, String message) {
				// A failure leaves any earlier unshown mTTFullScreenVideoAd in place, so show() may
				// still try it.
				isReady = false;
				LogUtils.d("reward load error:code:" + code + ", message:" + message);
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
				// Replaces any earlier ad; the listener is attached before isReady turns true, so
				// a ready ad always reports its events.
				mTTFullScreenVideoAd = ad;
				mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

					@Override
					public void onAdShow() {
						LogUtils.d("tt full Video show");
						if(mFullScreenLister != null) {
							mFullScreenLister.onAdShow();
						}
					}

					@Override
					public void onAdVideoBarClick() {
						LogUtils.d("tt full Video onAdVideoBarClick");
						if(mFullScreenLister != null) {
							mFullScreenLister.onAdClick();
						}
					}

					@Override
					public void onAdClose() {
						LogUtils.d("tt full Video onAdClose");
						isReady = false;
						if(mFullScreenLister != null) {
							mFullScreenLister.onAdClose();
						}
						// The next ad's callbacks read mFullScreenLister when they fire, so they
						// reach this same listener until a later show() replaces it.
						load();
						LogUtils.d("TT Ad Close");
					}

					@Override
					public void onVideoComplete() {
						LogUtils.d("tt full Video onVideoComplete");
						if(mFullScreenLister != null) {
							// Video completion is reported to the caller as a reward.
							mFullScreenLister.onAdReward();
						}
					}

					@Override
					public void onSkippedVideo() {
						LogUtils.d("tt full Video onSkippedVideo");
						isReady = false;
						if(mFullScreenLister != null) {
							mFullScreenLister.onAdClickSkip();
						}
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
			public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
				mTTFullScreenVideoAd = ad;
				isReady = true;
			}
		});

	}
	
	/**
	 * 展示广告
	 */
	public void show(IFullVideoProxyListener fullScreenLister) {
		if(mTTFullScreenVideoAd != null) {
			LogUtils.d("show full ");
			// The listener is set before playback starts, so onAdShow reaches it.
			mFullScreenLister = fullScreenLister;
			mTTFullScreenVideoAd.showFullScreenVideoAd(channel.getContext());
			// A shown ad cannot play again, so the next show() needs a new one.
			mTTFullScreenVideoAd = null;
		}else {
			if(fullScreenLister != null) {
				// With no ad stored, the caller gets code -200, and the load below prepares an ad
				// for a later call.
				fullScreenLister.onAdShowFailed(-200, "show fail");
			}
			LogUtils.d("mttfullscreenVideoAd == null");
			load();
		}
	}
	
	/**
	 * Cleared only by a load error, close or skip, not by show(), so it can stay true after the
	 * stored ad has been taken.
	 */
	public boolean isReady() {
		return isReady;
	}
	
	public void destroy() {
		
	}
}
