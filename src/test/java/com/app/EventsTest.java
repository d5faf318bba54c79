/*
 * Each test points the "ydlog.url" system property at a fresh GameLogServer before building
 * MainActivity under Robolectric, then restores the property afterwards. It checks what reaches
 * that server as JSON bodies and what appears in the captured logs, using run and logs from
 * MainActivityAdTest. FormProxy's static ttChannel is cleared before every test.
 */
package com.app;

import static com.app.MainActivityAdTest.logs;
import static com.app.MainActivityAdTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.oo.logserver.GameLogServer;
import com.oo.sdk.utils.DeviceIdUtils;
import com.yd.sdk.momoyu.FormProxy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Events, Bugly, the channel and the Umeng session, as MainActivity and MyApplication join them. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private GameLogServer server;
    private String setting;

    @Before
    public void startLogServer() throws Exception {
        // Static state outlives a test, so a channel left by an earlier test is cleared here.
        FormProxy.ttChannel = null;
        server = new GameLogServer(0);
        // The previous value is kept so stopLogServer can put it back after the test.
        setting = System.getProperty("ydlog.url");
        System.setProperty("ydlog.url", server.url());
    }

    @After
    public void stopLogServer() {
        server.stop();
        System.setProperty("ydlog.url", setting);
    }

    private JSONObject nextBody() throws Exception {
        // Waits up to five seconds for the next received body; a null result fails the test
        // instead of letting it hang.
        String body = server.received().poll(5, TimeUnit.SECONDS);
        assertNotNull(body);
        return new JSONObject(body);
    }

    /**
     * Tries up to 100 rounds of a 50 ms sleep plus run(100), which is roughly five seconds of real
     * time, then fails if the condition still does not hold.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            run(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Starting MainActivity sends two GameStep bodies; collecting their steps in a set accepts
     * them in either order, but both 10001 and 10005 must be present.
     */
    private MainActivity startGameAndTakeItsSteps() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Set<String> steps = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            JSONObject body = nextBody();
            assertEquals("GameStep", body.getString("logName"));
            steps.add(new JSONObject(body.getString("log")).getString("step"));
        }
        assertEquals(Set.of("10001", "10005"), steps);
        return game;
    }

    @Test
    public void gameStartSendsSteps10001And10005() throws Exception {
        startGameAndTakeItsSteps();
    }

    @Test
    public void adEventReachesTalkingDataAndTheLogServerAsTextWithIdsAndASign() throws Exception {
        MainActivity game = startGameAndTakeItsSteps();
        game.SendAdEvent("{\"eventId\":\"LevelEnd\",\"level\":3}");
        run(100);

        JSONObject body = nextBody();
        assertEquals("LevelEnd", body.getString("logName"));
        assertEquals("Android", body.getString("platform"));
        assertEquals("backend_game", body.getString("appName"));
        assertEquals("1.0", body.getString("gameVersion"));
        assertEquals("local_test", body.getString("channelId"));
        assertFalse(body.getString("timestamp").isEmpty());
        String log = body.getString("log");
        // sign is the Base64 of the log text followed by the game key; for example, a log of
        // {"a":1} signs the UTF-8 bytes of {"a":1}local_game_key.
        assertEquals(Base64.getEncoder().encodeToString((log + "local_game_key").getBytes(StandardCharsets.UTF_8)),
                body.getString("sign"));

        JSONObject event = new JSONObject(log);
        // The level arrives as text: the number 3 in the input comes back as "3".
        assertEquals("3", event.get("level"));
        assertEquals("LevelEnd", event.getString("eventId"));
        assertEquals("local_test", event.getString("ChannelId"));
        assertEquals(DeviceIdUtils.getDeviceId(game), event.getString("UID"));
        assertTrue(event.has("current_time"));
        assertTrue(logs("TalkingData").stream().anyMatch(msg -> msg.startsWith("event LevelEnd") && msg.contains("level=3")
                && msg.contains("app key TD0000000000000000000000000000001, channel local_test")));
    }

    @Test
    public void eventWithoutEventIdOrNotJsonIsLoggedAndNothingIsSent() throws Exception {
        MainActivity game = startGameAndTakeItsSteps();
        // One input lacks eventId and the other is not JSON; each must leave exactly one 数据上报异常
        // log line.
        game.SendAdEvent("{\"level\":3}");
        game.SendAdEvent("not json");
        run(100);
        assertEquals(2, logs("ydgame").stream().filter(msg -> msg.startsWith("数据上报异常")).count());
        // A one-second poll returning null shows that no body was sent within that time.
        assertNull(server.received().poll(1, TimeUnit.SECONDS));
        assertFalse(logs("TalkingData").stream().anyMatch(msg -> msg.contains("level=3")));
    }

    @Test
    public void logServerDownEndsInAFailedResultNotACrash() throws Exception {
        // Stopping the server before the activity starts makes both start-up GameStep posts fail.
        // Each must log a YDlog line ending in ",-1", the code WebAccessThread gives a request
        // that threw.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> logs("ydgame").stream().filter(msg -> msg.startsWith("YDlog:") && msg.endsWith(",-1")).count() == 2);
        assertFalse(logs("ydgame").contains("YDlog:发送事件到跃动日志服务器成功！"));
    }

    @Test
    public void buglyLogAndExceptionReachBugly() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        game.SendBuglyLog("Battle", "boss spawned");
        game.SendBuglyExceptionLog("boss fight failed");
        run(100);
        assertEquals("boss spawned", logs("Battle").get(0));
        // The exception report is polled with await, unlike the plain log, which is read once
        // after run(100).
        await(() -> logs("CrashReport").contains("Java Catch Happen"));
    }

    @Test
    public void getChannelIdAnswersThePlacementsChannel() {
        assertEquals("local_test", Robolectric.buildActivity(MainActivity.class).setup().get().GetChannelId());
    }

    @Test
    public void applicationStartsTalkingDataWithThePlacements() {
        // No activity is built here; the application that Robolectric creates for each test must
        // already have logged TalkingData's start.
        assertTrue(logs("TalkingData").contains("init app key TD0000000000000000000000000000001, channel local_test"));
    }
}
