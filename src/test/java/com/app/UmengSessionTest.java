package com.app;

import static com.app.EventsTest.await;
import static com.app.MainActivityAdTest.run;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Umeng session, read where the real Umeng keeps it. Umeng binds to the first application of
 * its JVM, so this class is the only one here that starts one (surefire forks a JVM per class).
 */
@RunWith(RobolectricTestRunner.class)
public class UmengSessionTest {

    @Test
    public void resumeStartsPauseGameQuitAndBackPressEndTheUmengSession() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences umeng = RuntimeEnvironment.getApplication()
                .getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        // The default of -1 makes this pass only once an end time of 0 is stored, meaning a
        // session is open.
        await(() -> umeng.getLong("session_start_time", 0) > 0 && umeng.getLong("session_end_time", -1) == 0);

        controller.pause();
        // Each ending must store a later end time than the one before; paused and quit keep the
        // earlier values to compare against.
        await(() -> umeng.getLong("session_end_time", 0) > 0);
        long paused = umeng.getLong("session_end_time", 0);

        controller.resume();
        run(1000);
        controller.get().GameQuit();
        await(() -> umeng.getLong("session_end_time", 0) > paused);
        long quit = umeng.getLong("session_end_time", 0);

        run(1000);
        controller.get().onBackPressed();
        await(() -> umeng.getLong("session_end_time", 0) > quit);
        assertTrue(controller.get().isFinishing());
    }
}
