/*
 * Stand-in for the TalkingData analytics SDK, which no registry serves: init keeps the app key and
 * channel, and each event is written to Android's log under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {

    private static final String TAG = "TalkingData";

    private static String appKey;
    private static String channel;

    public static void init(Context context, String appId, String channelId, String custom) {
        appKey = appId;
        channel = channelId;
        Log.i(TAG, "init app key " + appId + ", channel " + channelId);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        if (appKey == null) {
            Log.w(TAG, "init has not run; event " + eventId + " dropped");
            return;
        }
        Log.i(TAG, "event " + eventId + " value " + value + " " + params + " (app key " + appKey + ", channel " + channel + ")");
    }
}
