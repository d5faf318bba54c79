/*
 * Shows a template banner ad from the ad SDK, anchored to the bottom of a container laid over the
 * activity's content, and re-shows it on a timer. The constructor creates the SDK client and
 * container, then starts a load. A successful load stores the first ad and binds its interaction
 * and dislike listeners. show() renders that ad, and onRenderSuccess puts the rendered view into
 * the container. show() and hide() each re-arm a main-looper message that calls show() again after
 * the delay with the last listener, so the banner keeps refreshing until destroy() removes that
 * message.
 */
package com.yd.sdk.tt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

import java.util.List;

public class TTBanner {

	/**
	 * The "what" code of the delayed re-show message; removeMessages uses it so only this message
	 * kind is cleared.
	 */
	private static final int SHOW_BANNER_MESSAGE = 0x1010;
	//横幅刷新频率
	private static final long SHOW_BANNER_TIME = 180 * 1000;
	private TTAdNative mTTAdNative;
	
	/**
	 * Set to BOTTOM_MID during setup and read by getRelLayout() to position each rendered view.
	 */
	protected BannerLayout mLayout;
	private RelativeLayout mExpressContainer;
	private TTChannel channel;
	private TTNativeExpressAd mTTAd;
	private long startTime = 0;
	/**
	 * Listener from the latest show() call; the timed re-show reuses it, and onAdShow and hide()
	 * notify it.
	 */
	private IBannerProxyListener mBannerLister;
	
	/**
	 * Last rendered ad view, set in onRenderSuccess; close() only toggles its visibility.
	 */
	private View mView = null;
	
	/**
	 * Bound to the main looper so the timed show() runs on the UI thread; returning true marks
	 * every message as handled.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper(),new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == SHOW_BANNER_MESSAGE) {
				LogUtils.d("定时展示banner");
				show(mBannerLister);
			}
			return true;
		}
	});
	
	/**
	 * The channel's activity must already be set, because setup reads getContext() to build the
	 * client and add the container.
	 */
	public TTBanner(TTChannel mChannel) {
		channel = mChannel;
		initTTSDKConfig();
		load();
		
	}
	
	/**
	 * The container spans the full width with wrapped height and bottom gravity, and
	 * addContentView layers it above the activity's existing layout.
	 */
	private void initTTSDKConfig() {
		mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mExpressContainer = new RelativeLayout(channel.getContext());
		mExpressContainer.setGravity(Gravity.BOTTOM);
		mLayout = BannerLayout.BOTTOM_MID;
		channel.getContext().addContentView(mExpressContainer, params);
	}

	/**
	 * The view stays in the container and the timer stays armed, so the next render replaces it
	 * with a new visible view.
	 */
	public void close() {
		if(mView != null) {
			mView.setVisibility(View.INVISIBLE);
		}else {
			Log.i("ydgame", "请先加载广告..");
		}
	}
		
	public void load() {
		// Reads the "ad_banner" id from the "csj" placement map.
		String pID = PlacementIdUtil.getPlacements(channel.getContext(), "csj").get("ad_banner");
		final AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(pID)
				.setSupportDeepLink(true)
				.setAdCount(1)
				//模版Banner广告的期望宽高,单位dp。
				.setExpressViewAcceptedSize(0,0)
				.setImageAcceptedSize(350,50)
				.build();
		mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.i("ydgame","load error : " + code + ", " + message);
				// A failed load clears the container so no stale banner stays on screen.
				mExpressContainer.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// An empty result keeps whatever mTTAd was stored before.
				if (ads == null || ads.size() == 0){
					return;
				}
				mTTAd = ads.get(0);
				// Passes 30000 ms to the SDK as the ad's slide interval.
				mTTAd.setSlideIntervalTime(30 * 1000);
				// Listeners are bound before any render, so onRenderSuccess is in place when
				// show() calls render().
				bindAdListener(mTTAd);
			}
		});
	}

	/**
	 * Releases the ad and cancels the pending re-show; the container stays in the layout.
	 */
	public void destroy() {
		if (mTTAd != null) {
			mTTAd.destroy();
			mTTAd = null;
		}
		mHandler.removeMessages(SHOW_BANNER_MESSAGE);
	}
	
	/**
	 * With an ad loaded, render() runs and the view arrives in onRenderSuccess. Otherwise load()
	 * only fetches and binds, so the banner first appears at the next timed show(), 180 s later.
	 */
	public void show(IBannerProxyListener bannerLister) {
		LogUtils.d("展示banner...");
		mBannerLister = bannerLister;
		if(mTTAd !=null) {
			mTTAd.render();
		}else {
			Log.i("ydgame", "请先加载banner广告..");
			load();
		}
		// Removing before sending keeps exactly one pending re-show, however often show() or
		// hide() is called.
		mHandler.removeMessages(SHOW_BANNER_MESSAGE);
		mHandler.sendEmptyMessageDelayed(SHOW_BANNER_MESSAGE, SHOW_BANNER_TIME);
	}
	
	/**
	 * 设置广告的交互监听器
	 */
	private void bindAdListener(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				Log.i("ydgame", "广告被点击, type:" + type);
			}

			@Override
			public void onAdShow(View view, int type) {
				if(mBannerLister != null) {
					mBannerLister.showBanner();
				}
				Log.i("ydgame", "广告展示");
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				Log.i("ydgame","render fail:" + (System.currentTimeMillis() - startTime));
				Log.i("ydgame", msg + " code:" + code);
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				Log.i("ydgame","render suc:" + (System.currentTimeMillis() - startTime));
				Log.i("ydgame", "渲染成功");
				// Each successful render replaces any earlier view and is positioned by
				// getRelLayout().
				view.setLayoutParams(getRelLayout());
				mExpressContainer.removeAllViews();
				mExpressContainer.addView(view);
				mView = view;
			}
		});
		// false selects the SDK's built-in dislike callback below, not the custom dialog branch.
		bindDislike(ad, false);
	}

	/**
	 * 设置广告的不喜欢
	 */
	private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
	    if (customStyle) {
	        //使用自定义样式
	        DislikeInfo dislikeInfo = ad.getDislikeInfo();
	        if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
	            return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(channel.getContext(), dislikeInfo);
	        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                	LogUtils.d("点击 " + filterWord.getName());
                    mExpressContainer.removeAllViews();
                }
            });
	        dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                	LogUtils.d("点击了为什么看到此广告");
                }
            });
	        ad.setDislikeDialog(dislikeDialog);
	        return;
        }
		ad.setDislikeCallback(channel.getContext(), new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onShow() {

			}

			@Override
			public void onSelected(int position, String value, boolean enforce) {
				LogUtils.d("点击 " + value);
				// hide() clears the banner, notifies the listener and re-arms the timer. load()
				// then fetches a replacement, which the next timed show() renders.
				hide();
				if (enforce) {
					LogUtils.d("模版Banner 穿山甲sdk强制将view关闭了");
				}
				// 重新加载
				load();
			}

			@Override
			public void onCancel() {
				LogUtils.d("点击取消 ");
			}
		});
	}

	/**
	 * Wrapped size, centred horizontally at the top or bottom of the container per mLayout; any
	 * other value adds no placement rules.
	 */
	private RelativeLayout.LayoutParams getRelLayout() {
		RelativeLayout.LayoutParams bParam =  new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch(mLayout){
			case TOP_MID :
				bParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
				bParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				break;
			case BOTTOM_MID :
				bParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
				bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				break;
			default :
				break;
		}
		return bParam;
	}
	
	public void hide() {
		LogUtils.d("隐藏banner");
		// Only the views are removed and mTTAd is kept, so the same ad can render again at the
		// timed re-show.
		if(null != mExpressContainer) {
			mExpressContainer.removeAllViews();
			if(mBannerLister != null) {
				mBannerLister.closeBanner();
			}
		}
		mHandler.removeMessages(SHOW_BANNER_MESSAGE);
		mHandler.sendEmptyMessageDelayed(SHOW_BANNER_MESSAGE, SHOW_BANNER_TIME);
	}

}
