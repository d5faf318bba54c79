/*
 * Shows a native express banner in its own application window, anchored bottom-centre over the
 * activity, and keeps refreshing it. Loads and clears run through mHandler, with message codes 0
 * and 1 meaning load and 2 meaning clear; each post_* method drops a pending message of its code
 * before scheduling, so the latest call wins. show() clears mHidden and schedules a load 5 s
 * later. loadExpressAd attaches the container once and requests one ad, onNativeExpressAdLoad
 * renders it, and onRenderSuccess puts the view and a close button in the container and schedules
 * the next load 60 s later. Load errors and render failures retry after 10 s.
 */
package com.yd.sdk.tt;

import android.content.Context;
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

public class TTNativeBanner implements WeakHandler.IHandler, TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, TTAppDownloadListener, TTAdDislike.DislikeInteractionCallback {

    private final WeakHandler mHandler;
    private WindowManager.LayoutParams params;
    private FrameLayout mExpressContainer;
    private long last_show_time = 0;
    public Context mContext;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private boolean mHasShowDownloadActive = false;
    private long startTime = 0;
    private TTChannel channel;
    /**
     * While true, loadExpressAd returns at once and onRenderSuccess drops its view; only show()
     * clears it.
     */
    private boolean mHidden = false;

    public TTNativeBanner(TTChannel channel){
        mHandler = new WeakHandler(this);
        this.channel = channel;
        this.mContext = channel.getContext();
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
    }

    @Override
    public void handleMsg(Message msg){
        // Codes 0 and 1 both load, but separate codes let hide() cancel the pending reload (1)
        // without touching one queued by post_show_ad_delay (0).
        switch (msg.what){
            case 0:
                loadExpressAd();
                break;
            case 1:
                loadExpressAd();
                break;
            case 2: //hide_ad
                hide_ad();
                break;
        }
    }

    /**
     * Adds the container as a separate TYPE_APPLICATION window. FLAG_NOT_FOCUSABLE with
     * NOT_TOUCH_MODAL lets touches outside it and key focus reach the activity. mContext must be
     * an Activity, or adding the window throws.
     */
    private void add_ad_container() {
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        WindowManager window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Bottom-centre placement; the window wraps its content on both axes.
        params.gravity = Gravity.BOTTOM|Gravity.CENTER;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.addView(mExpressContainer,params);
    }

    /**
     * Called after each successful render. The icon is read from assets and passed to ViewUtils as
     * 25 by 25 at the top-right, with margins 5, 5, 0, 0. A missing asset is only logged, and the
     * banner then shows without a close button.
     */
    public void add_close_btn(){
        // add close button
        try {
            AssetManager assetManager = mContext.getAssets();
            InputStream ims = assetManager.open("native_ad_close_btn.png");
            int width = 25;
            int height = 25;
            int[] margin = new int[4];
            margin[0] = 5;
            margin[1] = 5;
            margin[2] = 0;
            margin[3] = 0;
            ImageView mImageView = ViewUtils.getImageView(mContext,ims,width,height, Gravity.RIGHT|Gravity.TOP,margin,null);
            ims.close();
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("close native inter ad");
                    // Clearing is deferred 500 ms through code 2; repeated taps in that time
                    // reschedule the same single message.
                    post_hide_ad(500);
                }
            });
            mExpressContainer.addView(mImageView);
        } catch ( IOException ex ) {
            ex.printStackTrace();
        }
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(this);
        // Download callbacks are bound only for download-type ads; every ad gets the render and
        // interaction callbacks.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(this);
        }
    }

    private boolean can_show_ad(long delay_time){
        long current_time = System.currentTimeMillis();
        if (current_time-last_show_time<delay_time){
            return false;
        }
        last_show_time = current_time;
        return true;
    }

    public void hide_ad(){
        // Clears the banner but leaves mHidden false and the window attached, so the load 60 s
        // later brings a new banner back.
        if (mExpressContainer!=null) {
            mExpressContainer.removeAllViews();
        }

        post_load_ad_delay(60000);
    }

    private void loadExpressAd(){
        // A code 0 or 1 message that fires after hide() ends here, since hide() cancels only code
        // 1.
        if (mHidden) {
            return;
        }
        // The container and its window are made on the first load and reused by every later one.
        if (mExpressContainer == null) {
            mExpressContainer = new FrameLayout(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                mExpressContainer.setBackgroundColor(Color.WHITE);

            mExpressContainer.setLayoutParams(layoutParams);

            add_ad_container();
        }

        // The old banner is removed before requesting, so the container stays empty until
        // onRenderSuccess fills it.
        mExpressContainer.removeAllViews();

        int width = 350;
        int height = 60;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(mContext, "csj").get("ad_native_banner"))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width,height)
                .setImageAcceptedSize(350,60)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, this);

        LogUtils.d("Banner显示广告");
    }

    public void onDestroy(){
        // Setting mHidden stops a render still in flight from adding views, and clearing all
        // messages stops pending loads and clears. The window is removed only if a load ever
        // created it.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mHidden = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mExpressContainer != null) {
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).removeView(mExpressContainer);
        }
    }


    public void post_hide_ad(long delay_time){
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2,delay_time);
    }

    /**
     * For example, an error at time t schedules a load at t+10 s; a render success before then
     * replaces it with one at t+60 s.
     */
    public void post_load_ad_delay(long delay_time){
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1,delay_time);
    }

    public void post_show_ad_delay(long delay_time){
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0,delay_time);
    }

    public void show() {
        LogUtils.d("显示广告");
        // Calling show() again within the 5 s restarts the delay.
        mHidden = false;
        post_load_ad_delay(5000);
    }

    //---------------回调函数---------------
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
        // The flag is never reset, so only the first active event in this object's life is logged.
        if (!mHasShowDownloadActive) {
            mHasShowDownloadActive = true;
            LogUtils.d("下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.d("下载失败，点击重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtils.d("点击安装");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.d("下载暂停，点击继续");
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d("load error : " + code + ", " + message);
        // loadExpressAd creates the container before any request, so it exists here; the retry
        // comes 10 s later.
        mExpressContainer.removeAllViews();
        post_load_ad_delay(10000);
    }

    @Override
    public void onIdle() {
        LogUtils.d("点击开始下载");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtils.d("安装完成，点击图片打开");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // This path schedules no retry, so an empty result stops refreshing until something
        // schedules another load.
        if (ads == null || ads.size() == 0){
            return;
        }
        // Only the first ad is used, since the slot requests a count of 1. The one it replaces
        // is released.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mTTAd = ads.get(0);
        bindAdListener(mTTAd);
        startTime = System.currentTimeMillis();
        mTTAd.render();
    }

    @Override
    public void onRenderFail(View view, String renderMessage, int code) {
        Log.i("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
        LogUtils.d(renderMessage+" code:"+code);
        // The failed ad stays in mTTAd until the next load destroys and replaces it.
        post_load_ad_delay(10000);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height){
        LogUtils.d("render suc:"+(System.currentTimeMillis() - startTime));
        // An ad that arrives after hide() stays off screen.
        if (mHidden) {
            return;
        }

        LogUtils.d("渲染成功");

        // The close button is added after the ad view, so it draws above it in the FrameLayout.
        mExpressContainer.removeAllViews();
        mExpressContainer.addView(view);

        add_close_btn();
        // The refresh runs even while this banner is still on screen, replacing it after 60 s.
        post_load_ad_delay(60000);
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        LogUtils.d("点击 "+value);
        // Choosing a dislike option clears the banner without scheduling a load; a refresh still
        // queued from onRenderSuccess brings the next one.
        mExpressContainer.removeAllViews();
    }

    @Override
    public void onShow() {
        LogUtils.d("onShow");
    }

    /**
     * This cancels the pending reload (code 1), and until show() no load starts and no ad in
     * flight is added. The overlay window itself stays attached.
     */
    public void hide() {
        LogUtils.d("隐藏TT广告");
        mHidden = true;
        if (mHandler!=null)
            mHandler.removeMessages(1);

        if (mExpressContainer!=null) {
            mExpressContainer.removeAllViews();
        }
    }
}
