/*
 * Shows the SDK's own splash ad and then opens the game's main activity. onCreate creates the ad
 * client and starts asynchronous SDK initialisation with the "csj" app id. A successful init loads
 * the splash ad with a 3000 ms limit, while a failed init goes straight to the main activity. The
 * loaded splash view goes into the container, and a skip or the end of its display time leaves, as
 * do a load error and a timeout. mForceGoMain, set in onStop, makes any later resume leave at
 * once, and the isFinishing check means only the first exit path launches anything.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;

public class TTSplashActivity extends Activity {

    private static final String TAG = "ydgame";
    private TTSplashAd mSplashAd;              //开屏广告
    private FrameLayout mSplashContainer;      //用于放广告的容器
    /**
     * Stays false until the first onStop, so only a resume after the activity has been stopped
     * forces the exit.
     */
    private boolean mForceGoMain;              //强制跳转到主页面

    private TTAdNative mTTAdNative;

    // 开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierGetter.getLayoutIdentifier(this, "ty_activity_splash"));
        mSplashContainer = findViewById(IdentifierGetter.getIDIdentifier(this, "splash_container"));

        // 创建TTAdNative对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(TTSplashActivity.this);
        // 初始化SDK
        initSDK();

    }

    /**
     * The ad request waits for the init success callback, so it always follows SDK initialisation.
     * The "app_name" string resource is looked up by name.
     */
    public void initSDK(){
        String appName = getResources().getString(IdentifierGetter.getStringIdentifier(this, "app_name"));
        TTAdSdk.init(getApplicationContext(),
                new TTAdConfig.Builder()
                        .appId(PlacementIdUtil.getPlacements(this, "csj").get("app_id"))
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName(appName)
                        .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(false) //是否打开调试日志
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI) //允许直接下载的网络状态集合
                        .supportMultiProcess(true) //是否支持多进程，true支持
                        .asyncInit(true)
                        .build(),
                new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.d(TAG, "穿山甲初始化成功");
                loadSplashAd();
            }

            @Override
            public void fail(int code, String msg) {
                Log.d(TAG, "穿山甲初始化失败"+msg+", code:"+code);
                goToMainActivity();
            }
        });
    }


    @Override
    protected void onResume() {
        // On the first resume the flag is still false, so the splash stays up.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void loadSplashAd() {
        // Requests from the "ad_splash" placement of the "csj" set; only the image size is set.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PlacementIdUtil.getPlacements(this, "csj").get("ad_splash")) //广告id
                .setImageAcceptedSize(1080, 1920)
                .build();

        // AD_TIME_OUT (3000 ms) is passed as the load limit, and the onTimeout callback below
        // sends the user on.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                mSplashAd = ad;
                View view = ad.getSplashView();
                // When there is no view or container, or the activity is already finishing, the
                // code leaves here. The interaction listener below is still attached in that case.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 工具方法
    ///////////////////////////////////////////////////////////////////////////

    private void goToMainActivity() {
        // Only the first exit path launches the main activity.
        if (isFinishing()) {
            return;
        }
        try {
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // The activity to launch is named by the "game_main" meta-data entry in this app's
            // manifest and resolved inside this app's package.
            String activityFullName = String.valueOf(info.metaData.getString("game_main"));
            ComponentName comp = new ComponentName(this.getPackageName(), activityFullName);
            Intent mainIntent = new Intent();
            mainIntent.setAction(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setComponent(comp);
            this.startActivity(mainIntent);
            // The splash view is removed from the container just before finishing, after the main
            // activity has been started.
            if(mSplashContainer!=null)mSplashContainer.removeAllViews();
            this.finish();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

}
