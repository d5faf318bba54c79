/*
 * Shows one template-style native ad as a splash screen and then opens the game's main activity.
 * onCreate queues two messages on a main-thread handler: after 1 s, message 2 requests and renders
 * the ad, and after 6 s, message 1 leaves for the main activity unless mHasLoaded has been set by
 * then. On a successful render, the ad view fills the container and the countdown view starts.
 * Either the countdown ending or a tap on it posts message 3, which clears the views and leaves.
 * Load and render failures leave at once, and goToMainActivity's isFinishing check means the first
 * exit path to run is the only one that launches anything.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.yd.sdk.view.CountDownView;

import java.util.List;

public class TTNativeSplashActivity extends Activity {

    /**
     * Set by a load error, by a render failure or success, or by the download idle callback; while
     * it stays false, the 6-second timeout message sends the user on.
     */
    public boolean mHasLoaded;
    /**
     * The single ad taken from the load callback, kept so that onDestroy can release it.
     */
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    private FrameLayout mExpressContainer;
    private CountDownView cdv;


    private Context mContext;

    /**
     * Bound to the main looper, so the work behind messages 1 (timeout), 2 (load) and 3 (hide and
     * exit) runs on the UI thread even when it is posted from a listener callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Once mHasLoaded is true, a late timeout falls through to return false and does
            // nothing; the ad's own countdown or close tap then ends the splash.
            if (message.what == 1 && !mHasLoaded) {
                LogUtils.d("原生开屏广告已超时，跳到主页面");
                goToMainActivity();
                return true;
            } else if (message.what == 2) {
                loadExpressAd();
                return true;
            } else if (message.what == 3) {
                hide_ad();
                return true;
            }
            return false;
        }
    });


    // 穿山甲配置
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and view ids are resolved by name at runtime, so the host app must define
        // "tt_native_splash_ad", "tt_native_splash_ad_fl" and "yd_countDownView".
        setContentView(IdentifierGetter.getLayoutIdentifier(this, "tt_native_splash_ad"));

        mExpressContainer = this.findViewById(IdentifierGetter.getIDIdentifier(this, "tt_native_splash_ad_fl"));


        cdv = findViewById(IdentifierGetter.getIDIdentifier(this, "yd_countDownView"));

        // The application context is what loadExpressAd passes to the placement lookup.
        mContext = getApplicationContext();

        //创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // The end of the countdown takes the same hide path as tapping the countdown view.
        cdv.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                post_hide_ad();
            }
        });



        //渲染超时后跳到主页面
        handler.sendEmptyMessageDelayed(1, 6000);


        // Dropping any pending message 2 first leaves at most one load queued.
        handler.removeMessages(2);
        // The load starts 1 s after creation, which leaves about 5 s of the 6 s timeout for the
        // request and the render.
        handler.sendEmptyMessageDelayed(2, 1000);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called only after a successful render; the visible countdown view also serves as the close
     * control.
     */
    public void add_close_btn() {
        cdv.setVisibility(View.VISIBLE);
        cdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("close native inter ad");
                post_hide_ad();
            }
        });
    }


    /**
     * Goes through the handler instead of calling hide_ad directly. Removing any pending message 3
     * first turns a tap plus the countdown end, or several taps, into one queued hide.
     */
    public void post_hide_ad() {
        handler.removeMessages(3);
        handler.sendEmptyMessage(3);
    }


    /**
     * The null checks cover views that findViewById did not find; leaving is still attempted
     * either way.
     */
    public void hide_ad() {

        if (cdv != null)
            cdv.setVisibility(View.GONE);

        if (mExpressContainer != null)
            mExpressContainer.removeAllViews();

        goToMainActivity();
    }


    private void loadExpressAd() {
        //清理之前的广告view
        mExpressContainer.removeAllViews();

        // Requests one ad from the "ad_native_splash" placement of the "csj" set; a count of 1 is
        // enough because only ads.get(0) is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(mContext, "csj").get("ad_native_splash")) //广告id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(350, 0) //期望模板广告view的size
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load sets mHasLoaded so the pending timeout stays idle, then leaves
                // immediately instead of waiting out the 6 s.
                mExpressContainer.removeAllViews();
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without setting mHasLoaded, so the 6-second timeout is
                // what moves the user on.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                mTTAd = ads.get(0);
                bindAdListener(mTTAd);

                // Recorded just before render() so onRenderSuccess can log how many milliseconds
                // rendering took.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private long startTime = 0;

    /**
     * Sets up render, click and dislike callbacks on the ad before render() is called. Only
     * download-type ads also get the download listener.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.d(msg + " code:" + code);
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp

                LogUtils.d("渲染成功");
                // Set before the view is shown so the 6 s timeout cannot cut a visible ad short.
                // From here on, only the countdown or the close tap ends the splash.
                mHasLoaded = true;

                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);


                cdv.startCountDown();

                add_close_btn();
            }
        });
        bindDislike(ad);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                // An idle download callback also marks the splash as loaded, so the timeout no
                // longer leaves.
                mHasLoaded = true;
                LogUtils.d("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag makes the "downloading" log appear once per activity instead of on
                // every progress callback.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.d("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d("点击安装");
            }
        });
    }


    private boolean mHasShowDownloadActive = false;

    /**
     * 设置广告的不喜欢回调
     */
    private void bindDislike(TTNativeExpressAd ad) {
        // Choosing a dislike reason only removes the ad view. Leaving still waits for the
        // countdown or a close tap.
        ad.setDislikeCallback(TTNativeSplashActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages would otherwise load an ad and leave for the main activity after the
        // user has backed out.
        handler.removeCallbacksAndMessages(null);
        // Releases the SDK ad; the field is null when no ad was ever delivered.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * Launches the "game_main" activity and finishes this one. Once finishing, later exit paths
     * do nothing, so the launch happens once. If the package lookup fails, the splash stays open.
     */
    public void goToMainActivity() {
        if (isFinishing()) {
            return;
        }
        try {
            // The class to launch comes from the "game_main" meta-data entry in this app's
            // manifest and is resolved inside this app's package. If the key is absent,
            // String.valueOf yields the text "null" as the class name.
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String activityFullName = String.valueOf(info.metaData.getString("game_main"));
            ComponentName comp = new ComponentName(this.getPackageName(), activityFullName);
            Intent mainIntent = new Intent();
            mainIntent.setAction(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setComponent(comp);
            this.startActivity(mainIntent);
            // Finishing makes isFinishing() true, which turns every later exit call into a no-op.
            this.finish();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


}
