/*
 * Checks that every splash path ends by starting com.app.MainActivity. The paths are the launcher
 * splash with its ad, the native splash with its countdown, and ProxySplash opened from a plain
 * host activity. Time moves only through run, so each pair of runs bounds when the launch happens.
 * opened pops the next recorded intent, so a later null shows the launch came just once.
 * withoutPlacement empties one csj placement id during a test so the matching SDK step fails.
 */
package com.yd.sdk.tt;

import static com.app.MainActivityAdTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;
import com.yd.sdk.momoyu.ProxySplash;
import com.yd.sdk.view.CountDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The splash screens and the splash proxy, each ending in the manifest's game_main. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static final String GAME_MAIN = "com.app.MainActivity";

    /**
     * getNextStartedActivity removes the intent it returns, so each launch is seen once; null
     * means nothing more was started.
     */
    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Relies on getPlacements returning the map that the ad code reads. The id is put back in
     * finally even when an assert fails.
     */
    private static void withoutPlacement(String key, Runnable job) {
        Map<String, String> csj = PlacementIdUtil.getPlacements(RuntimeEnvironment.getApplication(), "csj");
        String id = csj.remove(key);
        try {
            job.run();
        } finally {
            csj.put(key, id);
        }
    }

    @Test
    public void launcherShowsTheSplashAdThenOpensGameMain() {
        // The manifest's launcher entry must resolve to TTSplashActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app");
        assertEquals(TTSplashActivity.class.getName(), launch.getComponent().getClassName());
        TTSplashActivity splash = Robolectric.buildActivity(TTSplashActivity.class, launch).setup().get();
        FrameLayout container = splash.findViewById(IdentifierGetter.getIDIdentifier(splash, "splash_container"));
        // The ad view is in place right after setup, and game main starts between 2900 and 3100
        // ms.
        assertEquals(1, container.getChildCount());
        run(2900);
        assertNull(opened(splash));
        run(200);
        assertEquals(GAME_MAIN, opened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedSdkStartOrSplashLoadOpensGameMainAtOnce() {
        // Without app_id the SDK init fails, and without ad_splash the splash load fails. Either
        // way, game main has already started when setup returns, with no run needed.
        for (String key : new String[] {"app_id", "ad_splash"}) {
            withoutPlacement(key, () -> {
                TTSplashActivity splash = Robolectric.buildActivity(TTSplashActivity.class).setup().get();
                assertEquals(GAME_MAIN, opened(splash));
                assertTrue(splash.isFinishing());
            });
        }
    }

    @Test
    public void comingBackToTheSplashAfterLeavingOpensGameMainOnce() {
        ActivityController<TTSplashActivity> splash = Robolectric.buildActivity(TTSplashActivity.class).setup();
        // Leaving and coming back opens game main at once on resume. The splash's own 3 s timer
        // must not open it a second time.
        splash.pause().stop().restart().resume();
        assertEquals(GAME_MAIN, opened(splash.get()));
        run(3100);
        assertNull(opened(splash.get()));
    }

    @Test
    public void nativeSplashCountsDownOverItsAdThenOpensGameMain() {
        TTNativeSplashActivity splash = Robolectric.buildActivity(TTNativeSplashActivity.class).setup().get();
        FrameLayout container = splash.findViewById(IdentifierGetter.getIDIdentifier(splash, "tt_native_splash_ad_fl"));
        CountDownView countDown = splash.findViewById(IdentifierGetter.getIDIdentifier(splash, "yd_countDownView"));
        // The countdown reads 5s after one second and 3s two seconds later, so it drops once a
        // second. Game main starts between 5900 and 6100 ms after setup.
        run(1000);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertEquals("5s 跳过", countDown.getText().toString());
        run(2000);
        assertEquals("3s 跳过", countDown.getText().toString());
        run(2900);
        assertNull(opened(splash));
        run(200);
        assertEquals(GAME_MAIN, opened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnTheCountdownOpensGameMainOnce() {
        TTNativeSplashActivity splash = Robolectric.buildActivity(TTNativeSplashActivity.class).setup().get();
        run(1000);
        // A tap on the countdown launches within 100 ms, and the countdown running out later
        // launches nothing more.
        splash.findViewById(IdentifierGetter.getIDIdentifier(splash, "yd_countDownView")).performClick();
        run(100);
        assertEquals(GAME_MAIN, opened(splash));
        run(6000);
        assertNull(opened(splash));
    }

    @Test
    public void backingOutOfTheNativeSplashStopsItsAdAndItsLaunch() {
        ActivityController<TTNativeSplashActivity> splash = Robolectric.buildActivity(TTNativeSplashActivity.class).setup();
        run(500);
        // Backing out and destroying at 500 ms must leave the ad container empty and stop the
        // pending launch for the next 7 s.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        run(7000);
        FrameLayout container = splash.get().findViewById(IdentifierGetter.getIDIdentifier(splash.get(), "tt_native_splash_ad_fl"));
        assertEquals(0, container.getChildCount());
        assertNull(opened(splash.get()));
    }

    @Test
    public void nativeSplashWithoutAnAdOpensGameMainAtOnce() {
        withoutPlacement("ad_native_splash", () -> {
            TTNativeSplashActivity splash = Robolectric.buildActivity(TTNativeSplashActivity.class).setup().get();
            // With no native splash id, the launch comes within the first second instead of after
            // the countdown.
            run(1000);
            assertEquals(GAME_MAIN, opened(splash));
        });
    }

    @Test
    public void proxySplashOpensTheSplashActivityAfterTwoSeconds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProxySplash proxy = new ProxySplash();
        // After showSplash, TTSplashActivity starts between 1900 and 2100 ms and the host
        // finishes.
        proxy.initSplash(host);
        proxy.showSplash();
        run(1900);
        assertNull(opened(host));
        run(200);
        assertEquals(TTSplashActivity.class.getName(), opened(host));
        assertTrue(host.isFinishing());
    }

    @Test
    public void proxySplashFallsBackToGameMainAfterTenSeconds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProxySplash proxy = new ProxySplash();
        proxy.initSplash(host);
        // Without showSplash, with only onResume and loadSplash, the fallback to game main comes
        // between 9900 and 10,200 ms.
        proxy.onResume();
        proxy.loadSplash();
        run(9900);
        assertNull(opened(host));
        run(300);
        assertEquals(GAME_MAIN, opened(host));
    }
}
