/*
 * Loads a native express interaction ad, renders it into a centred overlay window on the activity,
 * and can hand the stored ad to the SDK's showInteractionExpressAd. mHandler runs code 1 to load,
 * which show() posts after 1.5 s, and code 0 to call show_ad, which post_show_ad_delay posts. A
 * load creates and attaches the white container once, clears it and requests one ad. The load
 * callback destroys the previous ad, binds this object as listener and renders, and
 * onRenderSuccess places the rendered view and a close button in the container. Load errors and
 * render failures are only logged, so nothing retries on its own.
 */
package com.yd.sdk.tt;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.ViewUtils;
import com.oo.sdk.utils.WeakHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TTNativeInsertAd implements WeakHandler.IHandler, TTNativeExpressAd.ExpressAdInteractionListener, TTAppDownloadListener, TTAdDislike.DislikeInteractionCallback {
    private final WeakHandler mHandler;
    /**
     * Static, so every instance shares one params object, and each add_ad_container call
     * overwrites it.
     */
    private static WindowManager.LayoutParams params;
    private FrameLayout mExpressContainer;
    private long last_show_time = 0;
    private TTAdNative mTTAdNative;
    /**
     * The latest loaded ad; it is destroyed when a new one replaces it and in destroy().
     */
    private TTNativeExpressAd mTTAd;
    private boolean mHasShowDownloadActive = false;
    private long startTime = 0;
    private TTChannel channel;

    public TTNativeInsertAd(TTChannel channel){
        mHandler = new WeakHandler(this);
        this.channel = channel;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(channel.getContext());
    }
    @Override
    public void handleMsg(Message msg){
        // Code 0 shows the stored ad and code 1 loads a new one; other codes are ignored.
        switch (msg.what){
            case 0:
                this.show_ad();
                break;
            case 1:
                loadExpressAd();
                break;
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(this);
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(this);
        }
    }

    /**
     * Same icon and 25 by 25 top-right placement as the banner. Tapping it clears the container at
     * once through hide_ad, with no reload and the window left attached.
     */
    public void add_close_btn(){
        // add close button
        try {
            AssetManager assetManager = channel.getContext().getAssets();
            InputStream ims = assetManager.open("native_ad_close_btn.png");
            int width = 25;
            int height = 25;
            int[] margin = new int[4];
            margin[0] = 5;
            margin[1] = 5;
            margin[2] = 0;
            margin[3] = 0;
            ImageView mImageView = ViewUtils.getImageView(channel.getContext(),ims,width,height, Gravity.RIGHT|Gravity.TOP,margin,null);
            ims.close();
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("NativeExpress_xyz","close native inter ad");
                    hide_ad();
                }
            });
            mExpressContainer.addView(mImageView);
        } catch ( IOException ex ) {
            ex.printStackTrace();
        }
    }

    private void add_ad_container() {
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // The window manager is taken from the activity's own window, and the container is centred
        // on screen.
        WindowManager window = channel.getContext().getWindow().getWindowManager();

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.addView(mExpressContainer,params);
    }

    private void loadExpressAd(){
        // The container and its window are created only on the first load.
        if (mExpressContainer == null) {
            mExpressContainer = new FrameLayout(channel.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mExpressContainer.setBackgroundColor(Color.WHITE);

            mExpressContainer.setLayoutParams(layoutParams);

            add_ad_container();

        }

        // Clearing before the request leaves the container empty until the next render succeeds.
        mExpressContainer.removeAllViews();

        // Express size is width 300 with height 0; the image size is 640x320.
        int width = 300;
        int height = 0;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(channel.getContext(), "csj").get("ad_native_inter"))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width,height)
                .setImageAcceptedSize(640,320)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // No retry is scheduled; the next load needs another show(), a show_ad() with no
                // ad, or a code 1 message.
                LogUtils.d("加载广告失败："+ message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.d("加载插屏广告......");
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Destroying the previous ad before replacing it keeps just one ad held by this
                // class at a time.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    /**
     * Releases the ad, drops every pending message and removes the window if a load created it.
     */
    public void destroy(){
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mExpressContainer != null) {
            channel.getContext().getWindow().getWindowManager().removeView(mExpressContainer);
        }
    }

    public void post_load_ad_delay(long delay_time){
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1,delay_time);
    }

    /**
     * Only schedules a load 1.5 s later; the ad appears in the container once it renders, and a
     * repeat call within that time restarts the delay.
     */
    public void show() {
        post_load_ad_delay(1500);
    }

    public void post_show_ad_delay(long delay_time){
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0,delay_time);
    }

    public void show_ad(){
        LogUtils.d("show_ad insert");

        // Without an ad this starts a load and returns without showing, so the caller has to ask
        // again after the load completes.
        if(mTTAd == null){
            LogUtils.d("insert广告不存在");
            loadExpressAd();
            return;
        }

        // mTTAd is kept after showing, so calling show_ad again passes the same ad to the SDK
        // again.
        mTTAd.showInteractionExpressAd(channel.getContext());
    }

    public void hide_ad(){
        // Only the views go; the window, mTTAd and any pending messages are left as they are.
        if (mExpressContainer!=null) {
            mExpressContainer.removeAllViews();
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtils.d("广告被点击");
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtils.d("广告展示");
    }

    @Override
    public void onCancel() {
        LogUtils.d("点击取消 ");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!mHasShowDownloadActive) {
            mHasShowDownloadActive = true;
            LogUtils.d("下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.e("ydgame","下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.e("ydgame","点击安装");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.e("ydgame","下载暂停，点击继续");
    }

    @Override
    public void onIdle() {
        Log.e("ydgame","点击开始下载");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.e("ydgame","安装完成，点击图片打开");
    }

    @Override
    public void onRenderFail(View view, String renderMessage, int code) {
        // Render failures are only logged; no reload is scheduled.
        Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
        Log.e("ydgame",renderMessage+" code:"+code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height){
        Log.e("ydgame","render suc:"+(System.currentTimeMillis() - startTime));

        Log.e("ydgame","渲染成功");

        // The rendered view replaces the container's contents, and the close button is added after
        // it so it draws on top.
        mExpressContainer.removeAllViews();
        mExpressContainer.addView(view);

        add_close_btn();
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Dislike selection only logs here and leaves the ad in the container.
        Log.e("ydgame","点击 "+value);
    }

    @Override
    public void onShow() {

    }
}
