/*
 * Drives WebCommandCtrl end to end under Robolectric. Each test boots the splash and game
 * activities as the app would, then starts GameServer on the port of the settings' server URL. It
 * sends JSON commands and checks the reply handed to the listener, the form the server last
 * received and the VIEW intent the app started. Replies arrive through main-looper posts, so
 * execute idles the looper until a result appears. All tests share the static lastSent, so
 * consecutive commands stay 2 s apart even across tests.
 */
package com.ixdevel.mwsdk.internal.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lanmetor.and.tcr.SDKUtils;
import com.lanmetor.and.tcr.SplashActivity;
import com.lanmetor.and.tcr.UnityPlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class WebCommandCtrlTest {

    /**
     * When the last command was sent: WebCommandCtrl refuses another for 2 s of real time.
     */
    private static long lastSent;

    /**
     * The running game activity, passed to login as the Activity.
     */
    private Activity game;

    private HttpServer server;

    @Before
    public void startGameAndServer() throws Exception {
        // setupActivity runs the splash through create, start and resume.
        Robolectric.setupActivity(SplashActivity.class);
        // Advances the simulated clock by 3 s at once, so main-thread work the splash posted for
        // that span runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Pops the intent the splash started, so the game activity is built exactly as the app
        // would build it.
        Intent gameScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        game = Robolectric.buildActivity(UnityPlayerActivity.class, gameScreen).setup().get();
        // Uses the settings' port, so the app's HttpClient requests reach this server.
        server = GameServer.start(Uri.parse(InternalConfig.getInstance().getServerUrl()).getPort());
        // Cleared so that a form from an earlier test can't satisfy this test's checks, and so
        // assertNull can prove that no request was sent.
        GameServer.lastForm = null;
    }

    @After
    public void stopServer() {
        // A zero delay frees the port at once for the next test's start.
        server.stop(0);
    }

    /**
     * The page goes into the JSON unescaped, so it must not contain quotes or backslashes.
     */
    private static String open(String page) {
        return "{\"function_name\":\"open_chmw_browser\",\"params\":\"" + page + "\"}";
    }

    /**
     * For example, error(1001) gives {"code":"201","msg":"error(1001)"}.
     */
    private static String error(int code) {
        return "{\"code\":\"201\",\"msg\":\"error(" + code + ")\"}";
    }

    /**
     * Executes the command 2 s after the last one and waits for its result.
     */
    private static String execute(String command) throws InterruptedException {
        // If the last command returned 800 ms ago, this sleeps 1200 ms. The first call sees
        // lastSent 0, the sum goes negative, and max makes it 0.
        Thread.sleep(Math.max(0, lastSent + 2000 - System.currentTimeMillis()));
        final String[] result = new String[1];
        // A one-element array because a lambda can only capture effectively final locals, yet it
        // must hand back the result.
        WebCommandCtrl.execute(command, r -> result[0] = r);
        // Set after execute returns, so the 2 s gap counts from the call's end.
        lastSent = System.currentTimeMillis();
        // Waits up to 500 rounds of 10 ms, about 5 s of real time. Each idle runs posted
        // main-looper work, such as HttpClient's reply callbacks. If no reply comes, the method
        // returns null.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    private static String openedPage() {
        // Each call pops one intent from the application's queue and returns null when none is
        // left.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void supportsOnlyOpenBrowser() {
        // Only a JSON object whose function_name is open_chmw_browser counts; the bare name as
        // plain text does not.
        assertTrue(WebCommandCtrl.isSupported(open("p")));
        assertFalse(WebCommandCtrl.isSupported("{\"function_name\":\"chsdk_wdata\"}"));
        assertFalse(WebCommandCtrl.isSupported("open_chmw_browser"));
    }

    @Test
    public void opensTheServersPageWithUserAndRole() throws Exception {
        // Signing in first sets both ids that the form's pfuid and chuid carry.
        SDKUtils.getInstance().login(game);
        // The role text uses unquoted keys and single quotes, the way the game's scripts send it.
        SDKUtils.getInstance().setRoleInfo("enter_game",
                "{serverID:'s1',serverName:'One',roleID:'r1',roleName:'Hero',roleLevel:'30'}");
        // Read after login, because the channel assigns it.
        String user = InternalConfig.getInstance().getChannelUserId();

        assertEquals("{\"code\":\"200\",\"msg\":\"success\"}", execute(open("events")));
        // Field order matches the order the fields were added, since Params keeps a LinkedHashMap.
        // chid=1001 comes from the channelId in the asset settings.
        assertEquals("scode=events&pfuid=" + InternalConfig.getInstance().getUserId() + "&chuid=" + user
                + "&chid=1001&cpsid=s1&cpsn=One&cprid=r1&rn=Hero&rl=30", GameServer.lastForm);
        // The opened page carries the game id, channel id and channel user id as query parameters.
        assertEquals("http://127.0.0.1:18093/wap/events?chmw_gameId=12&chmw_channelId=1001&chmw_userId=" + user,
                openedPage());
    }

    @Test
    public void channelsWithWebDataOpenThePageWithTheChannelsAnswer() throws Exception {
        // The relative path resolves against the working directory, so this test must run from the
        // module root.
        String settings = new String(Files.readAllBytes(Paths.get("src/main/assets/mwsdk_config.json")), "UTF-8");
        // The replace needs the file's exact spacing, or nothing changes and the URL check below
        // fails. Loading comes before login, because load drops the signed-in user.
        InternalConfig.load(new StringReader(settings.replace("\"channelId\": 1001", "\"channelId\": 1016")));
        SDKUtils.getInstance().login(game);
        String user = InternalConfig.getInstance().getChannelUserId();

        assertEquals("{\"code\":\"200\",\"msg\":\"success\"}", execute(open("events")));
        // For this channel the page also gets data made of the user id, a dash and some digits;
        // the regex leaves the digits open.
        assertTrue(openedPage().matches("http://127\\.0\\.0\\.1:18093/wap/events\\?chmw_gameId=12&chmw_channelId=1016"
                + "&chmw_userId=" + user + "&data=" + user + "-\\d+"));
    }

    @Test
    public void reportsEachError() throws Exception {
        // Text that is not JSON and an unknown function both give 1001, and a missing params key
        // gives 1002.
        assertEquals(error(1001), execute("not json"));
        assertEquals(error(1001), execute("{\"function_name\":\"other\",\"params\":\"events\"}"));
        assertEquals(error(1002), execute("{\"function_name\":\"open_chmw_browser\"}"));
        // None of those three commands reached the server.
        assertNull(GameServer.lastForm);

        // A page the server gives no usable reply for ends as 1003, HttpClient's REQUEST_FAILED.
        assertEquals(error(1003), execute(open("no page")));
        final String[] refused = new String[1];
        // Sent without the 2 s wait and without idling, so the refusal with 1000 must arrive
        // before execute returns. lastSent is not updated, so the next execute waits 2 s from the
        // "no page" call.
        WebCommandCtrl.execute(open("events"), r -> refused[0] = r);
        assertEquals(error(1000), refused[0]);

        // With the server gone, the connection fails and that also gives 1003.
        server.stop(0);
        assertEquals(error(1003), execute(open("events")));
        // Neither failed request opened a page, because the splash's intent was already taken in
        // setup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
