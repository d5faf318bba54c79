/*
 * Initializes Umeng, Bugly and TalkingData once per process, before any activity starts.
 * TalkingData is given the channel from the placements along with the app_key and userdata entries
 * from its own placement group.
 */
package com.app;

import android.app.Application;
import android.content.Context;

import com.oo.sdk.data.Bugly;
import com.oo.sdk.data.Umeng;
import com.oo.sdk.utils.PlacementIdUtil;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Map;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Umeng.getInstance().init(this);
        Bugly.getInstance().init(this);
        String channel = PlacementIdUtil.getOtherPlacements(this).get("channel");
        Map<String, String> dataMap = PlacementIdUtil.getPlacements(this, "talkingdata");
         // If the "talkingdata" placement group has no entry for app_key or userdata, that
         // argument is null.
         TalkingDataSDK.init(this, dataMap.get("app_key"), channel, dataMap.get("userdata"));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
