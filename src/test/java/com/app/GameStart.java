/*
 * Walks the launch chain: it opens the activity from the package's launch intent, waits for the
 * next activity that one starts, and opens it in turn, until MainActivity is reached. It then
 * drives MainActivity as Unity would: callJava commands, CallJavaDirect readiness queries, an
 * event, Bugly logs, the back key and the exit dialog. Each step is printed to standard output.
 * ydlog.url is pointed at a local GameLogServer before anything starts, and the bodies it received
 * are counted at the end.
 */
package com.app;

import static com.app.MainActivityAdTest.run;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.oo.logserver.GameLogServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start under Robolectric, Android's host here: the application, the manifest's
 * launcher activity and the activities the app opens from it, up to MainActivity. A short
 * example then does Unity's part, calling MainActivity as the game would, and prints what comes
 * back. Not a test (surefire's patterns skip it); run: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    static {
        // Robolectric's log output goes to standard output, so the SDKs' log lines appear between
        // the == steps.
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        GameLogServer server = new GameLogServer(0);
        System.setProperty("ydlog.url", server.url());
        System.out.println("== log server at " + server.url());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launch);
        while (!(activity instanceof MainActivity)) {
            Intent next = null;
            // Up to 300 rounds of run(100) for the current activity to start its successor.
            for (int i = 0; i < 300 && next == null; i++) {
                run(100);
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== " + activity.getClass().getSimpleName() + " opens " + next.getComponent().getClassName());
            activity = open(next);
        }
        MainActivity game = (MainActivity) activity;

        System.out.println("== Unity: waiting for the ad channel");
        // Gives the ad channel time before the first command; each unity call then waits its own
        // time, such as 11000 for the banner.
        run(3000);
        unity(game, "showBanner", 11000);
        unity(game, "ShowRewardVideoAd", 5000);
        unity(game, "ShowFullScreen", 5000);
        unity(game, "ShowInsert", 5000);
        // Readiness is printed both before and after LoadRewardAd and LoadFullScreenAd, so the two
        // pairs of prints show what the loads changed.
        System.out.println("== Unity: CallJavaDirect(IsAdRewardReady) = " + game.CallJavaDirect("IsAdRewardReady"));
        System.out.println("== Unity: CallJavaDirect(IsFullScreenReady) = " + game.CallJavaDirect("IsFullScreenReady"));
        unity(game, "LoadRewardAd", 1000);
        unity(game, "LoadFullScreenAd", 1000);
        System.out.println("== Unity: CallJavaDirect(IsAdRewardReady) = " + game.CallJavaDirect("IsAdRewardReady"));
        System.out.println("== Unity: CallJavaDirect(IsFullScreenReady) = " + game.CallJavaDirect("IsFullScreenReady"));
        unity(game, "HideBanner", 1000);

        System.out.println("== Unity: SendAdEvent");
        game.SendAdEvent("{\"eventId\":\"LevelEnd\",\"level\":3,\"result\":\"win\"}");
        System.out.println("== Unity: SendBuglyLog, SendBuglyExceptionLog");
        game.SendBuglyLog("Battle", "boss spawned");
        game.SendBuglyExceptionLog("NullReferenceException at Boss.Update");
        run(2000);
        System.out.println("== Unity: GetChannelId() = " + game.GetChannelId());

        System.out.println("== Back key");
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(500);
        // The back key's dialog is taken as the latest dialog; its negative button is the stay
        // choice, after which the game must still be running.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("== exit dialog: " + shadowOf(exit).getMessage() + " -> the player cancels");
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(500);
        System.out.println("== game still running: " + !game.isFinishing());

        // Real time, not looper time, for requests made on their own threads to reach the server
        // before its bodies are counted and it stops.
        Thread.sleep(1500);
        System.out.println("== log server received " + server.received().size() + " bodies in all");
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The component's class name is loaded and checked to be an Activity, then built and set
        // up with the same intent.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    private static void unity(MainActivity game, String command, long thenMillis) {
        System.out.println("== Unity: callJava(" + command + ")");
        // Every command here is sent with an empty argument.
        game.callJava(command, "");
        run(thenMillis);
    }
}
