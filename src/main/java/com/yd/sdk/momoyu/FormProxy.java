/*
 * Sets up the SDKs behind this ad bridge in two stages. applicationInit stores the context in
 * RGlobal, initializes TTAdManagerHolder, reads the channel and the Umeng app key from the
 * placement maps, configures Umeng analytics, then reports success. initSDK later creates the
 * shared static ttChannel on the main thread after a 2000 ms delay. The banner, insert, reward and
 * full-video proxies read that field and skip their calls while it is null, so ad requests only
 * take effect once initSDK's delayed task has run.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oo.sdk.config.RGlobal;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yd.sdk.tt.TTAdManagerHolder;
import com.yd.sdk.tt.TTChannel;

import java.lang.ref.WeakReference;
import java.util.Map;

public class FormProxy implements IFormProxy {

    private static final int CHECK_NETWORK = 0x0011;

    /**
     * Static and shared across the proxies through static imports; it stays null until the delayed
     * task in initSDK runs, and each later initSDK call replaces it with a fresh instance.
     */
    public static TTChannel ttChannel;

    private WeakReference<Activity> weakReference;

    /**
     * Bound to the main looper, so the task posted by initSDK runs on the UI thread whichever
     * thread calls initSDK.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_NETWORK:
                    break;
            }
            return true;
        }
    });

    @Override
    public void applicationInit(Context context, IInitSDKListener listener) {
        RGlobal.setContext(context);

        TTAdManagerHolder.init(context);

        // A missing "channel" or "app_key" passes null on to UMConfigure.init.
        Map<String, String> otherPlaces = PlacementIdUtil.getOtherPlacements(context);
        String channel = otherPlaces.get("channel");

        Map<String, String> umeng_placements = PlacementIdUtil.getPlacements(context, "umeng");
        String umeng_appkey = umeng_placements.get("app_key");
        // The final argument is Umeng's push secret, passed as null here; the device type is fixed
        // to phone.
        UMConfigure.init(context, umeng_appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);

        // Success is reported without checking any of the calls above, so the listener fires
        // whenever this method returns normally.
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    @Override
    public void initSDK(Activity activity, IInitSDKListener listener) {
        weakReference = new WeakReference<>(activity);

        // Create the ad channel after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ttChannel = new TTChannel();
                ttChannel.init(activity);

                if (listener != null) {
                    listener.onInitSuccess();
                }
            }
        }, 2000);
    }
}
