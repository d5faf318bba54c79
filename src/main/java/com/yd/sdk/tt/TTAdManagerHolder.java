/*
 * init reads the app's name through the string resource "app_name" and the "app_id" from the
 * placements' csj section, then starts the SDK. Success or failure shows only in the log, through
 * the callback. get hands out the SDK's ad manager.
 */
package com.yd.sdk.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

/**
 * Starts the Pangle (csj) SDK with the placements' app id and hands out its ad manager.
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        // getStringIdentifier answers 0 when the app lacks app_name, and getString(0) then throws
        // Resources.NotFoundException.
        String appName = context.getResources().getString(IdentifierGetter.getStringIdentifier(context, "app_name"));
        // The app id passed here is null when placements.json has no csj section or no app_id
        // entry in it.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(PlacementIdUtil.getPlacements(context, "csj").get("app_id"))
                        .appName(appName)
                        .build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        LogUtils.d("穿山甲初始化成功");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        LogUtils.d("穿山甲初始化失败" + msg + ", code:" + code);
                    }
                });
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
