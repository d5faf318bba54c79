/*
 * Drives MainActivity through callJava and CallJavaDirect as the game engine calls it. Each test
 * checks what comes out: ShadowLog messages under UnityPlayer.TAG, "TalkingData" and "ydgame", the
 * static FormProxy.ttChannel, the content view and dialogs. The main looper stays paused, so
 * nothing posted by the activity or the ad SDK happens until run advances the clock. Paired runs
 * such as 1900 then 200 pin each timed step between two bounds.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.unity3d.player.UnityPlayer;
import com.yd.sdk.momoyu.FormProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The ad jobs, called on MainActivity as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAdTest {

    /**
     * These are the exact messages expected under UnityPlayer.TAG; assertEquals compares whole
     * strings, so this spelling must match what the activity sends.
     */
    private static final String SHOW = "GameSDK.HandleShowReawrdResult(AdShow)";
    private static final String SUCCESS = "GameSDK.HandleShowReawrdResult(AdSuccess)";
    private static final String FAIL = "GameSDK.HandleShowReawrdResult(AdFail)";

    private MainActivity game;

    @Before
    public void startGame() {
        // ttChannel is static and can outlive a previous test's activity; without the reset, the
        // null check at 1900 ms could see an old channel.
        FormProxy.ttChannel = null;
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles the main looper in 100 ms steps, running whatever falls due. The total rounds up to a
     * multiple of 100, so run(150) idles 200 ms, and zero or less does nothing.
     */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void gameStartCreatesTheChannelAfterTwoSecondsAndItLoadsEveryAd() {
        // The channel appears between 1900 and 2100 ms after setup, and the ad loads it starts are
        // answered within that same 200 ms step.
        run(1900);
        assertNull(FormProxy.ttChannel);
        run(200);
        assertNotNull(FormProxy.ttChannel);
        assertTrue(game.CallJavaDirect("IsAdRewardReady"));
        assertTrue(game.CallJavaDirect("IsFullScreenReady"));
        assertTrue(FormProxy.ttChannel.isReadyInsertAd());
    }

    @Test
    public void showBannerRendersItAtTheBottomTenSecondsLaterAndHideBannerRemovesIt() {
        run(2100);
        game.callJava("showBanner", "");
        // At 9900 ms the TalkingData event is already logged but the container is still empty; the
        // banner arrives in the next 200 ms.
        run(9900);
        assertTrue(logs("TalkingData").stream().anyMatch(msg -> msg.startsWith("event ShowBanner")));
        ViewGroup bannerContainer = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, bannerContainer.getChildCount());

        run(200);
        View banner = bannerContainer.getChildAt(0);
        assertNotNull(banner);
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        game.callJava("HideBanner", "");
        run(100);
        assertEquals(0, bannerContainer.getChildCount());
    }

    @Test
    public void rewardVideoPlaysUnityHearsShowThenSuccessAndTheNextAdLoadsAfterClose() {
        run(2100);
        // After one second Unity has heard only SHOW, and the reward ad is no longer ready because
        // it was shown. By 4500 ms SUCCESS follows and a new ad is ready.
        game.callJava("ShowRewardVideoAd", "");
        run(1000);
        assertEquals(List.of(SHOW), logs(UnityPlayer.TAG));
        assertFalse(game.CallJavaDirect("IsAdRewardReady"));

        run(3500);
        assertEquals(List.of(SHOW, SUCCESS), logs(UnityPlayer.TAG));
        assertTrue(game.CallJavaDirect("IsAdRewardReady"));
    }

    @Test
    public void fullScreenAndInsertVideosPlay() {
        run(2100);
        game.callJava("ShowFullScreen", "");
        game.callJava("ShowInsert", "");
        run(4500);
        // containsAll ignores order and extra lines, so the two videos may interleave.
        assertTrue(logs("ydgame").containsAll(List.of("tt full Video show", "tt full Video onVideoComplete",
                "tt full Video onAdClose", "tt insert Video show", "tt insert Video onAdClose")));
    }

    @Test
    public void aShownRewardAdIsNotShownAgainAndTheInsertReportsItsClose() {
        run(2100);
        List<String> insert = new ArrayList<>();
        IInsertProxyListener listener = new IInsertProxyListener() {
            public void onInsertShow() { insert.add("show"); }
            public void onInsertClick() { insert.add("click"); }
            public void onInsertClose() { insert.add("close"); }
            public void onInsertShowFailed(int errorCode, String errorMsg) { insert.add("failed " + errorCode); }
        };
        // The insert is shown straight through BusinessAd so its listener can be checked; it must
        // hear only show and close, never click or failure.
        BusinessAd.getInstance().showInsert(listener);
        game.callJava("ShowRewardVideoAd", "");
        game.callJava("ShowRewardVideoAd", "");
        run(4500);
        assertEquals(List.of("show", "close"), insert);
        // The second reward call fails while the first is still playing, and its FAIL is logged
        // before the first call's SHOW arrives.
        assertEquals(List.of(FAIL, SHOW, SUCCESS), logs(UnityPlayer.TAG));
    }

    @Test
    public void withNoAdLoadedRewardFailsAndTheLoadCommandsMakeAdsReady() {
        assertFalse(game.CallJavaDirect("IsAdRewardReady"));
        // This only works because the ad code later reads this same map, so the reward and
        // full-screen loads get no code id. The finally block restores both ids whatever the
        // asserts do.
        Map<String, String> csj = PlacementIdUtil.getPlacements(game, "csj");
        String reward = csj.remove("ad_reward");
        String fullVideo = csj.remove("ad_full_video");
        try {
            run(2100);
            assertFalse(game.CallJavaDirect("IsAdRewardReady"));
            assertFalse(game.CallJavaDirect("IsFullScreenReady"));
            game.callJava("ShowRewardVideoAd", "");
            run(100);
            assertEquals(List.of(FAIL), logs(UnityPlayer.TAG));
        } finally {
            csj.put("ad_reward", reward);
            csj.put("ad_full_video", fullVideo);
        }
        // With the ids restored, the load commands alone make both ads ready within 100 ms. The
        // banner stays unready because nothing loaded one.
        game.callJava("LoadRewardAd", "");
        game.callJava("LoadFullScreenAd", "");
        run(100);
        assertTrue(game.CallJavaDirect("IsAdRewardReady"));
        assertTrue(game.CallJavaDirect("IsFullScreenReady"));
        assertFalse(game.CallJavaDirect("IsBannerReady"));
    }

    @Test
    public void backKeyAsksThePlayerAndOnlyConfirmingEndsTheProcess() {
        // Back opens a confirm dialog. Its negative button only dismisses it, leaving the process
        // alive and the activity not finishing.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        assertFalse(ask.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(game.isFinishing());

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
