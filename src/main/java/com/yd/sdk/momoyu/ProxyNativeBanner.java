/*
 * Keeps the activity and listener for native banners and owns a main-thread handler that refreshes
 * the banner. Refreshing means handling SHOW_NATIVE_BANNER_MSG by calling hideNativeBanner and
 * then showNativeBanner. delayShowBanner schedules that message so that at most one refresh is
 * pending at a time.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;

import java.lang.ref.WeakReference;

public class ProxyNativeBanner implements INativeBannerAd {
    private WeakReference<Activity> weakReference;

    /**
     * Message id used as the what-code for scheduled banner refreshes.
     */
    private static final int SHOW_NATIVE_BANNER_MSG = 0x0103;
    /**
     * 60 * 1000 = 60000 ms, a one-minute refresh interval; nothing uses it.
     */
    private static final long refreshBannerTime = 60 * 1000;

    private ImageView close;

    private FrameLayout nativeBanner;
    private FrameLayout nativeBannerContainer;

    private INativeBannerProxyListener mNativeBannerListener;
    /**
     * Runs on the main looper, so the hide and show calls it makes happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_NATIVE_BANNER_MSG:
                    // Hiding first means the refresh replaces the current banner instead of
                    // stacking a second one.
                    hideNativeBanner();
                    showNativeBanner();
                    break;
            }
            // Returns true for every message, which marks it as handled so the Handler's own
            // handleMessage is not called.
            return true;
        }
    });

    @Override
    public void initNativeBanner(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void setNativeBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void showNativeBanner() {

    }

    @Override
    public void hideNativeBanner() {

    }

    @Override
    public void setNativeBannerListener(INativeBannerProxyListener listener) {
        mNativeBannerListener = listener;
    }

    private void delayShowBanner(int msgId, long delayTime) {
        // Removing pending messages with the same id first restarts the countdown, so repeated
        // calls only fire one refresh.
        handler.removeMessages(msgId);
        handler.sendEmptyMessageDelayed(msgId, delayTime);
    }
}
