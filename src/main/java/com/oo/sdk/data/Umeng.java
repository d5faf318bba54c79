/*
 * Holds a Context for the Umeng MobclickAgent analytics SDK and forwards custom events and
 * lifecycle calls to it. init() must run first: until a context is stored, events are dropped with
 * a log message.
 */
package com.oo.sdk.data;

import android.content.Context;

import com.oo.sdk.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class Umeng{

    private static final Umeng umeng = new Umeng();

    private Umeng() {
    }

    public static Umeng getInstance() {
        return umeng;
    }

    private Context context;
    public void init(Context context) {
        this.context = context;
    }

    public void onEventObject(String id, Map<String, Object> map) {
        if(context == null) {
            LogUtils.d("请先调用统计 init 方法");
            return;
        }

        // Adds the send time to the caller's own map, so the map must be mutable, and any
        // current_time key the caller set is overwritten.
        map.put("current_time", getDate());
        MobclickAgent.onEventObject(context, id, map);
    }

    public String getDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    public void onResume() {
        MobclickAgent.onResume(context);
    }

    public void onPause() {
        MobclickAgent.onPause(context);
    }

    public void onDestroy() {
        MobclickAgent.onKillProcess(context);
    }
}
