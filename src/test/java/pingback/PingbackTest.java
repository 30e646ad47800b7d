/*
 * Points BuildFlags.PINGBACK_BASE_URL at a local StatsServer shared by the whole class, then
 * checks what the app sends. The checks cover the startup, ads and act requests the server records
 * by path, the URLs that each pingback class builds, and the log lines PingbackSender writes when
 * a send fails.
 */
package pingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torveren.idiom.R;
import com.torveren.idiom.activity.GameActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import appconfig.BuildFlags;
import network.PingbackSender;
import prefs.PrefsHelper;
import stats.StatsServer;
import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class PingbackTest {
    private static StatsServer server;

    /**
     * Runs in the Robolectric sandbox (the test class and the app share its class loader) before
     * the first application is made, so IdiomApplication's startup pingback reaches the server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StatsServer.start(0);
        BuildFlags.PINGBACK_BASE_URL = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        AppDriver.reset();
    }

    /** The startup pingback, an ads pingback and the help button's act pingback, from the start. */
    @Test
    public void startupAndHelpReachTheServer() {
        GameActivity game = AppDriver.play(1);
        game.findViewById(R.id.iv_help).performClick();
        // until keeps idling the main looper and polling, for up to 10 seconds, until the server
        // has recorded both an act and an ads request.
        AppDriver.until(() -> !server.received("/act").isEmpty() && !server.received("/ads").isEmpty());

        Map<String, String> startup = server.received("/startup").get(0);
        Map<String, String> act = server.received("/act").get(0);
        // Each of these 15 common parameters must be in both the startup and the act request; the
        // key is passed as the assertion message, so a failure names the missing one.
        for (String key : new String[]{"pkg", "app_version", "p1", "os", "factory", "os_version", "api_level",
                "model_id", "myid", "sid", "stime", "lang", "country", "pbv", "mkey"}) {
            assertTrue(key, act.containsKey(key) && startup.containsKey(key));
        }
        assertEquals("com.torveren.idiom", act.get("pkg"));
        // Matching myid and sid show that startup and later pingbacks carry the same device id and
        // session id.
        assertEquals(startup.get("myid"), act.get("myid"));
        assertEquals(startup.get("sid"), act.get("sid"));
        assertFalse(act.get("sid").isEmpty());
        // FirstSessionTracker stored the sid that was sent.
        assertEquals(act.get("sid"), PrefsHelper.getString(game, "SPKEY_FIRST_SESSION", ""));
        // reportEvent shifts its arguments behind t=20.
        assertEquals("20", act.get("t"));
        assertEquals("GameActivity", act.get("type"));
        assertEquals("", act.get("subtype"));
        assertEquals("click_help", act.get("event"));
        assertEquals("admob", server.received("/ads").get(0).get("t"));
    }

    /** Base address + path + "?" + encoded common params, then the own fields; null gives "". */
    @Test
    public void buildsEncodedUrls() {
        Context ctx = RuntimeEnvironment.getApplication();
        String act = new act.ActPingback("20", "a b&c=d", null, "中").build(ctx);
        assertTrue(act, act.startsWith(server.baseUrl() + "/act?"));
        // Encoding turns the space into +, & into %26, = into %3D and the Chinese character into
        // percent-encoded UTF-8, while the null subtype gives an empty value.
        assertTrue(act, act.endsWith("&t=20&type=a+b%26c%3Dd&subtype=&event=%E4%B8%AD"));
        // The 15 common parameters plus the own four (t, type, subtype, event) give 19 pieces; the
        // & inside the type value does not add one because it is sent as %26.
        assertEquals(15 + 4, act.split("&").length);

        String ads = new ads.AdsPingback("admob", "banner", "onAdLoaded").build(ctx);
        assertTrue(ads, ads.startsWith(server.baseUrl() + "/ads?") && ads.endsWith("&t=admob&type=banner&subtype=onAdLoaded"));
        HashMap<String, String> qosParams = new HashMap<String, String>();
        // A null value is expected to end the URL with status= and nothing after it.
        qosParams.put("status", null);
        String qos = new qos.QosPingback(qosParams).build(ctx);
        assertTrue(qos, qos.startsWith(server.baseUrl() + "/qos?") && qos.endsWith("&status="));
        String startup = new startup.StartupPingback("x y").build(ctx);
        assertTrue(startup, startup.startsWith(server.baseUrl() + "/startup?") && startup.endsWith("&channel=x+y"));
    }

    /** With nothing listening, or a bad address, a send returns quietly and logs the failure. */
    @Test
    public void failedSendIsLogged() throws Exception {
        // Starting and then stopping a server yields an address where nothing listens.
        StatsServer stopped = StatsServer.start(0);
        stopped.stop();
        // Neither send throws; each one is expected to leave a log line that starts with the URL
        // followed by a space and an opening parenthesis.
        PingbackSender.send(stopped.baseUrl() + "/act?t=20");
        PingbackSender.send("not a url");
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PingbackSender")) {
            logged.append(item.msg).append('\n');
        }
        assertTrue(logged.toString(), logged.indexOf("pingback failed: " + stopped.baseUrl() + "/act?t=20 (") >= 0
                && logged.indexOf("pingback failed: not a url (") >= 0);
    }
}
