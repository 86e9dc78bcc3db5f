/*
 * Reads the per-app notification switch from the system NotificationManager; it neither requests
 * nor changes anything.
 */
package com.lanmetor.and.tcr;

import android.app.NotificationManager;
import android.content.Context;

public class PermissionUtil {

    /**
     * @return whether the user lets this app post notifications
     */
    public static boolean areNotificationsEnabled(Context context) {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }
}
