/*
 * The single test here prints rather than asserts: each "==" line shows what one step gave back.
 * It needs GameServer listening before the SDK sends requests. It also needs Robolectric's clock
 * advanced so the splash's posted work runs.
 */
package com.lanmetor.and.tcr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixdevel.mwsdk.internal.biz.WebCommandCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import gameserver.GameServer;

/**
 * Starts the app as a device would, on Robolectric: the game server stand-in, the splash, the game
 * screen, then the calls that the game's scripts make, printing what each gives back. The README's
 * start command runs it; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        GameServer.main(new String[0]);
        // Routes android.util.Log, and so LogUtil, to the console, where the SDK's own lines mix
        // with the "==" lines.
        ShadowLog.stream = System.out;

        // The same MAIN/LAUNCHER intent a home screen sends, aimed at the splash by class name.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("== splash shows activity_splash: " + splash.getResources().getResourceName(R.layout.activity_splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Relies on the splash having started the next screen within the 5 s; that intent is
        // reused to build the game activity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== splash finished: " + splash.isFinishing() + "; it opened " + next.getComponent().getClassName());
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        // Takes the content view's first child as a TextView, so this line relies on the game
        // screen's layout.
        TextView screen = (TextView) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("== game screen shows: " + screen.getText());

        SDKUtils sdk = SDKUtils.getInstance();
        System.out.println("== login");
        sdk.login(game);
        System.out.println("== setRoleInfo");
        sdk.setRoleInfo("enter_game", "{serverID:'s1',serverName:'One',roleID:'r1',roleName:'Hero',roleLevel:'30'}");
        System.out.println("== getChangeInfo: " + sdk.getChangeInfo());
        System.out.println("== rechange");
        // The order text uses PayBean's key names, producRadio included, with every number as
        // quoted text.
        sdk.rechange("{productId:'p1',productName:'Gems',productDesc:'60 gems',buyNum:'1',balance:'10',extension:'x',"
                + "price:'600',producRadio:'10',serverId:'s1',serverName:'One',roleID:'r1',roleName:'Hero',roleLevel:'30',"
                + "vipLevel:'3',orderID:'o1'}");
        System.out.println("== event");
        sdk.event();

        String command = "{\"function_name\":\"open_chmw_browser\",\"params\":\"events\"}";
        System.out.println("== WebCommandCtrl.execute " + command);
        // The listener prints the JSON reply whenever it arrives on the main thread.
        WebCommandCtrl.execute(command, result -> System.out.println("== listener's result: " + result));
        Intent browser = null;
        // Polls for up to about 5 s of real time. Each round idles the main looper so the HTTP
        // reply's callbacks run, and the loop stops once the app has started the browser intent.
        for (int i = 0; i < 500 && browser == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("== the browser was asked to open: " + (browser == null ? "nothing" : browser.getDataString()));
    }
}
