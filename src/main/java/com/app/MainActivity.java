/*
 * Hosts the Unity game and bridges its script calls to an ad SDK and to analytics and crash
 * reporting. Unity calls callJava, which posts a string command to the main-thread handler for
 * dispatch; CallJavaDirect answers readiness queries synchronously. Reward ad outcomes go back to
 * Unity through handShowRewardResult. Every analytics event passes through SendDataEvent, which
 * adds device and channel fields and then forwards one shared map to three trackers.
 */
package com.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.data.Bugly;
import com.oo.sdk.data.Umeng;
import com.oo.sdk.data.YDEventTracker;
import com.oo.sdk.proxy.listener.IExitProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.DeviceIdUtils;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    private static final int SHOW_BANNER_MESSAGE = 0X10;
    /**
     * Bound to the main looper, so any work Unity posts from its own thread runs on the UI thread;
     * the callback returns true, so every message counts as handled.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
        super.onCreate(savedInstanceState);

        BusinessAd.getInstance().init(this);

        // The tracker must be initialized before the first SendGameStep, because SendDataEvent
        // forwards each event to it.
        YDEventTracker.getInstance().init(this);
        SendGameStep(10001);
        mHandler.postDelayed(()->{

        },10000);
        SendGameStep(10005);
    }

    //显示广告回调
    public void handShowRewardResult(final String msg) {
        // The target object "GameSDK" and the method name must match the Unity side exactly as
        // written here; msg is one of AdShow, AdClick, AdSuccess or AdFail.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("GameSDK","HandleShowReawrdResult",msg);
            }
        });
    }
    public void showBanner() {
        // The banner appears 10 seconds after the request, not immediately.
        mHandler.postDelayed(()->BusinessAd.getInstance().showBanner(),10000);
    }
    private void hideBanner() {
        mHandler.post(()->{
            BusinessAd.getInstance().hideBanner();
        });
    }


    @Override
    protected void onPause() {
        // Umeng's session follows the activity lifecycle: it pauses before the superclass pauses
        // and resumes before the superclass resumes.
        Umeng.getInstance().onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        Umeng.getInstance().onResume();
        super.onResume();
    }

    public void ShowRewardVideoAd(String s) {
        // Skip and reward both report AdSuccess to Unity, so Unity cannot tell them apart. Closing
        // reports nothing, and the argument s is not used.
        BusinessAd.getInstance().showReward(new IRewardProxyListener() {
            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdShow() {
                handShowRewardResult("AdShow");
            }

            @Override
            public void onAdClick() {
                handShowRewardResult("AdClick");
            }

            @Override
            public void onAdClickSkip() {
                handShowRewardResult("AdSuccess");
            }

            @Override
            public void onAdReward() {
                handShowRewardResult("AdSuccess");
            }

            @Override
            public void onAdShowFailed(int errorCode, String errorMsg) {
                handShowRewardResult("AdFail");
            }
        });
    }

    public void ShowFullScreenAd(String s) {
        // s must be non-null because toString is called on it.
        LogUtils.d("ydgameShowFullScreenAd："+ s.toString());
        // With a null listener, full-screen and interstitial results never reach Unity.
        BusinessAd.getInstance().showFullVideo(null);

    }

    public void ShowInsertAd(String s) {
        LogUtils.d("ydgameShowInsertAd："+s.toString());
        BusinessAd.getInstance().showInsert(null);
    }

    /**
     * 发送事件
     */
    public void SendAdEvent(String jsonString){
        // Parsing runs on the main thread. For example, {"eventId":"Level","lv":3} becomes the map
        // {eventId:"Level", lv:"3"}, because every value is stored as its string form, and then
        // SendDataEvent adds UID and ChannelId. If eventId is missing or the JSON is invalid, a
        // JSONException is thrown, caught and logged, and nothing is sent.
        mHandler.post(()->{
            LogUtils.d("ydgame打点日志："+ jsonString.toString());
            String key = "";
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String eventId = jsonObject.getString("eventId");
                Iterator<String> jsonKeys = jsonObject.keys();
                Map<String,Object> map = new HashMap<String,Object>();
                while(jsonKeys.hasNext()){
                    key = jsonKeys.next();
                    Object value = jsonObject.get(key);
                    if (value == null) {
                        LogUtils.d("key:===="+key);
                    }
                    map.put(key,String.valueOf(value));

                }
                SendDataEvent(eventId,map);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d("数据上报异常:"+jsonString);
            }
        });
    }
    private String getAndroidId(){
        return Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
    public void SendDataEvent(String eventId, Map<String,Object> valueMap){
        // The caller's map is changed in place, and any existing UID, ChannelId or eventId entry
        // is overwritten. Unlike SendAdEvent, this runs on the calling thread.
        valueMap.put("UID", DeviceIdUtils.getDeviceId(this));
        // The value is null if the placements have no channel entry; HashMap accepts null values.
        valueMap.put("ChannelId", PlacementIdUtil.getOtherPlacements(this).get("channel"));
        valueMap.put("eventId", eventId);
        Umeng.getInstance().onEventObject(eventId, valueMap);

        TalkingDataSDK.onEvent(this, eventId, 0,valueMap);
        YDEventTracker.getInstance().SendEvent(eventId,valueMap);
    }

    /**
     *
     * @param tag
     *            模块名
     * @param log
     *               内容
     */
    public void SendBuglyLog(String tag, String log) {
        // Both Bugly calls are posted to the main thread, so they run after the call returns.
        mHandler.post(()->{
            LogUtils.d("ydgameBugly日志上报："+log.toString());

            Bugly.getInstance().onBuglyLog(tag, log);

        });
    }

    /**
     *
     * @param log
     *           异常内容
     */
    public void SendBuglyExceptionLog(String log) {
        mHandler.post(()->{
            LogUtils.d("ydgameBugly错误日志上报："+log.toString());

            Bugly.getInstance().onBuglyException(log);

        });
    }
    private void DoShowBanner(String jsonString) {
        showBanner();
        // A fixed ShowBanner event with sceneId "10001" and bannerId "1" is recorded right away,
        // even though the banner itself shows 10 seconds later.
        Map<String, Object> map = new HashMap<>();
        map.put("sceneId","10001");
        map.put("bannerId","1");
        SendDataEvent("ShowBanner",map);
    }
    /**
     *  数据上报接口
     */
    public void SendGameStep(int step){
        Map<String,Object> map = new HashMap<String,Object>();
        // For example, step 10001 becomes {"step":"10001"}, which is sent as event "GameStep" with
        // UID, ChannelId and eventId added.
        map.put("step",String.valueOf(step));
        SendDataEvent("GameStep",map);
        LogUtils.d("ydgame打点日志："+ map.toString());
    }
    /**
     * unityJava交互接口
     */
    public void callJava(String msg, String s) {
        // Dispatch runs on the main thread. A command that matches no branch is silently ignored,
        // and a null msg throws inside the posted task.
        mHandler.post(()->{
            if(msg.equals("showBanner")) {
                DoShowBanner(s);
            } else if(msg.equals("ShowRewardVideoAd")) {
                ShowRewardVideoAd(s);
            } else if(msg.equals("HideBanner")) {
                hideBanner();
            } else if(msg.equals("ShowFullScreen")) {
                ShowFullScreenAd(s);
            }  else if(msg.equals("ShowInsert")) {
                ShowInsertAd(s);
            } else if (msg.equals("LoadRewardAd")) {
                LoadRewardAd();
            } else if (msg.equals("LoadFullScreenAd")) {
                LoadFullScreenAd();
            }
        });

    }
    public boolean CallJavaDirect(String msg) {
        // This runs on Unity's calling thread, not on the handler, and returns the result
        // directly. Any other command returns false.
        if (msg.equals("IsAdRewardReady")) {
            return IsAdRewardReady();
        } else if (msg.equals("IsFullScreenReady")) {
            return IsFullScreenReady();
        }
        return false;
    }

    public void LoadRewardAd() {
        BusinessAd.getInstance().loadReward();
    }

    public void LoadFullScreenAd() {
        BusinessAd.getInstance().loadFullVideo();
    }
    public boolean IsAdRewardReady() {
        return BusinessAd.getInstance().isReadyReward();
    }

    public boolean IsFullScreenReady() {
        return BusinessAd.getInstance().isReadyFullVideo();
    }

    public String GetChannelId() {
        // Throws if the placements have no channel entry, because toString is called on the lookup
        // result.
        return PlacementIdUtil.getOtherPlacements(this).get("channel").toString();
    }

    public void GameQuit(){
        LogUtils.d("GameQuitxxxx");
        // Only the Umeng session is ended; the activity is left running.
        mHandler.post(()->Umeng.getInstance().onDestroy());
    }

    @Override
    protected void onDestroy() {
        LogUtils.d("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d("UMLog","onBackPressed");
        // The Umeng session is ended before the default back handling runs.
        Umeng.getInstance().onDestroy();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ydgame", "onKeyDown: " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The ad SDK handles exit confirmation. On success the process is killed at once;
                // on cancel nothing happens. super.onKeyDown still runs for every key, including
                // back.
                BusinessAd.getInstance().exit(this, new IExitProxyListener() {
                    @Override
                    public void onExitSuccess() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onExitCancel() {
                    }
                });
        }

        return super.onKeyDown(keyCode, event);

    }
}
