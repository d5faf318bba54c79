/*
 * Drives the splash step in two ways. showSplash opens TTSplashActivity 2000 ms later and finishes
 * the current activity. loadSplash arms a 10-second fallback that, if the activity is still alive,
 * calls actionHome to launch the activity named by the "game_main" meta-data. canJump gates that
 * jump and is shared with the lifecycle callbacks: onPause clears it, onResume sets it, and
 * actionHome, when called with it cleared, only sets it and returns. A jump therefore happens only
 * while canJump is already true.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oo.sdk.proxy.ISplashAd;
import com.oo.sdk.proxy.listener.ISplashProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.yd.sdk.tt.TTSplashActivity;

import java.lang.ref.WeakReference;

public class ProxySplash implements ISplashAd {

    /**
     * Starts false, so the first actionHome call, or the first onResume, only arms the flag
     * without jumping.
     */
    private boolean canJump = false;
    private FrameLayout adContainer;
    private WeakReference<Activity> weakReference;

    private ISplashProxyListener splashProxyListener;

    @Override
    public void initSplash(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void setSplashContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public void loadSplash() {
        // Fallback: go to the game's main activity after 10 seconds
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // If showSplash has already finished the activity at 2 s, this check fails at 10 s and
            // the fallback does nothing.
            if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                // The 100 ms delay is applied inside actionHome, and only if canJump is true at
                // this moment.
                actionHome(100L);
            }
        }, 1000 * 10L);
    }

    @Override
    public void showSplash() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            LogUtils.d("tt开屏");
            // The intent is built from the held activity, so the splash activity starts as a
            // normal launch from it.
            Intent intent = new Intent(weakReference.get(), TTSplashActivity.class);
            weakReference.get().startActivity(intent);
            // Finishing the current activity removes it from the back stack behind the splash
            // activity.
            weakReference.get().finish();
        }, 1000 * 2L);
    }

    @Override
    public void setSplashListener(ISplashProxyListener listener) {
        splashProxyListener = listener;
    }

    @Override
    public void onResume() {
        // Example: resume (sets canJump true), then resume again without a pause, and the second
        // call jumps at once. A pause in between clears the flag, so the next resume only re-arms
        // it.
        if (canJump) {
            actionHome(0L);
        }
        canJump = true;
    }

    @Override
    public void onPause() {
        canJump = false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // Launches the activity named by the "game_main" meta-data and finishes this one
    private void actionHome(Long delaymillis) {
        // While disarmed, the call is used up by arming the flag, so a later call with the flag
        // set is needed to actually jump.
        if (!canJump) {
            canJump = true;
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer = null;
                }
                ApplicationInfo appInfo = null;
                try {
                    // Requests GET_META_DATA so that metaData holds the manifest's
                    // application-level entries.
                    appInfo = weakReference.get().getPackageManager().getApplicationInfo(weakReference.get().getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (appInfo == null) return;
                    // String.valueOf turns a missing key into the text "null", which then becomes
                    // the component's class name.
                    String clazzName = String.valueOf(appInfo.metaData.getString("game_main"));
                    ComponentName component = new ComponentName(weakReference.get().getPackageName(), clazzName);
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_MAIN);
                    // MAIN plus LAUNCHER, with an explicit component, opens the game's entry
                    // activity as if from the launcher.
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    i.setComponent(component);
                    weakReference.get().startActivity(i);
                    weakReference.get().finish();
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package is only logged, so the current activity then stays open
                    // without any jump.
                    e.printStackTrace();
                }
            }
        }, delaymillis);
    }
}
