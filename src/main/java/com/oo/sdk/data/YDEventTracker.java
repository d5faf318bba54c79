/*
 * Sends custom game events as signed HTTP requests to a log server, and reads the app's version
 * and label from PackageManager. init() must store a Context before any other method is called,
 * since each method reads it. SendEvent serialises the event map to JSON and gathers the app name,
 * game key and channel from PlacementIdUtil. It then attaches a Base64 signature and hands the
 * parameters to a WebAccessThread, whose callback only logs the outcome. The instance is created
 * lazily on the first getInstance().
 */
package com.oo.sdk.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.net.HttpConnectionHelper;
import com.oo.sdk.utils.net.WebAccessThread;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YDEventTracker {


    private static YDEventTracker _instance;

    private YDEventTracker() {

    }

    public static YDEventTracker getInstance() {
        if (_instance == null) _instance = new YDEventTracker();
        return _instance;
    }

    private Context _context;

    public void init(Context context) {
        _context = context;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo =
                    _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);

            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }


    /**
     * Returns an empty string when the lookup fails; the result fills each event's gameVersion
     * field.
     */
    public String getVerName() {
        String verName = "";

        try {
            PackageInfo packageInfo =
                    _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);

            verName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verName;
    }

    public String getApplicationName() {

        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {

            packageManager = _context.getPackageManager();

            applicationInfo = packageManager.getApplicationInfo(_context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

            applicationInfo = null;
        }

        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    // signParam---------------------------------------------------------------------------------------

    public void SendEvent(String event, Map<String,Object> logdata) {
        // A null map sends nothing and reports nothing.
        if(logdata == null) {
            return;
        }
        // The sender's local time to the second, sent as the timestamp field.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject object=new JSONObject(logdata);
        // This serialised JSON is both the log field and the start of the signed string, so both
        // must come from this same string.
        String datastr=object.toString();

        String appName = PlacementIdUtil.getPlacements(_context,"game").get("name");

        Map<String, String> params = new HashMap<>();
        params.put("platform", "Android");
        params.put("appName", appName);
        params.put("gameVersion", getVerName());
        params.put("logName", event);
        params.put("log", datastr);
        params.put("timestamp", dateStr);
        String channelCode = PlacementIdUtil.getOtherPlacements(_context).get("channel");
        params.put("channelId", channelCode);

        // 签名：日志内容拼接游戏 key 后做 Base64
        String key = PlacementIdUtil.getPlacements(_context,"game").get("key");
        // If the log JSON is {"a":1} and the key is K, the signed source is {"a":1}K. NO_WRAP
        // keeps the Base64 output on one line so it travels as a single parameter value.
        String signSource = datastr + key;
        String sign = Base64.encodeToString(
                signSource.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP);
        params.put("sign", sign);

        try {
            // The ydlog.url system property, when set, replaces the built-in endpoint.
            WebAccessThread webAccessThread = new WebAccessThread(
                    System.getProperty("ydlog.url", "http://203.0.113.10:8099/console/gameLog"),
                    true,
                    new WebAccessThread.WebAccessResponse() {
                @Override
                public void onResponse(HttpConnectionHelper.ConnectResult result) {
                    String json = result.getResult();
                    LogUtils.d("YDlog:" + json + "," + result.getResponseCode());

                    // A non-200 status or an empty body ends the callback after the raw log line;
                    // nothing is retried or reported back to the caller.
                    if (result.getResponseCode() != 200 ||
                            json == null ||
                            json.isEmpty()) {
                        return;
                    }

                    LogUtils.d("YDlog:发送事件到跃动日志服务器成功！");
                }
            });

            Map<String, String> map = new HashMap<>();
            map.put("Content-Type","application/json; charset=UTF-8");
            map.put("Accept","application/json");
            // Headers are set before executeSafe so that they apply to this request.
            webAccessThread.setCustomerHeaders(map);

            webAccessThread.executeSafe(params);
        } catch (Exception e1) {
            // Exceptions from building or starting the request are printed and swallowed, so
            // SendEvent returns normally on that path.
            e1.printStackTrace();
        }
    }
}
