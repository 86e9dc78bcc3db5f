/*
 * Checks the splash screen's timing against Robolectric's main looper. The splash shows its
 * layout, and after 3 seconds (5 for the HuaWei brand) it starts UnityPlayerActivity and finishes.
 * When notifications are off and the API level is 23 or higher, it first asks for
 * POST_NOTIFICATIONS and opens the game on any answer, whatever was granted. The looper only runs
 * its delayed tasks when idleFor advances the clock. This lets each test check the state just
 * before the deadline and at it.
 */
package com.lanmetor.and.tcr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Starts the splash and checks that it opens the game screen after the given time.
     */
    private static SplashActivity assertOpensGameAfter(long millis, Runnable whileWaiting) {
        // Taken before setup, so that any clock time the setup itself spends counts against the
        // wait.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Runs after the splash is created but before its wait ends. A change made here is
        // therefore seen only by code that reads it when the wait ends.
        whileWaiting.run();
        // Advances to 1 ms before the deadline, counted from start: for 3000 the clock reaches
        // start + 2999, and the game must not have opened yet.
        shadowOf(splash.getMainLooper()).idleFor(start + millis - 1 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The last millisecond reaches the deadline, so the game screen must now be started and
        // the splash finishing.
        shadowOf(splash.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void showsSplashThenOpensGameAfterThreeSeconds() {
        SplashActivity splash = assertOpensGameAfter(3000, () -> { });
        // The resource id looked up by name must match the one in R, and the content view must
        // hold only the splash layout's single root.
        assertEquals(R.layout.activity_splash,
                splash.getResources().getIdentifier("activity_splash", "layout", splash.getPackageName()));
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void waitsFiveSecondsOnHuaweiInAnyCase() {
        // The brand is set in mixed case. Robolectric resets ShadowBuild values after each test.
        ShadowBuild.setBrand("HuaWei");
        assertOpensGameAfter(5000, () -> { });
    }

    @Test
    public void asksForNotificationsWhenOffAndOpensGameOnTheAnswer() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With notifications off, the splash asks for the permission when the wait ends instead of
        // opening the game.
        shadowOf(notifications).setNotificationsEnabled(false);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Robolectric records a permission request as a started activity with this action, which
        // shows that the game has not been started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertFalse(splash.isFinishing());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, asked);
        // A denied answer with request code 1 still opens the game and finishes the splash.
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensGameBelowApi23EvenWithNotificationsOff() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationsEnabled(false);
        int sdk = Build.VERSION.SDK_INT;
        try {
            // SDK_INT is lowered only during the wait. Below API 23 there are no runtime
            // permissions, so the game opens on time even with notifications off.
            assertOpensGameAfter(3000, () -> ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22));
        } finally {
            // SDK_INT is a static field, so its real value is put back even when an assertion
            // fails, which keeps later tests on the normal API level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void permissionResultOpensGameWhateverTheGrant() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The permission and result arrays are empty, and the answer alone opens the game without
        // the looper being advanced.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
