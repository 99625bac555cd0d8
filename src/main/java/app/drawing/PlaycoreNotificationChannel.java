/*
 * Creates the asset-pack service notification channel with the caller's name and importance 2,
 * which is NotificationManager.IMPORTANCE_LOW. It also has an empty no-op method.
 */
package app.drawing;

import android.app.NotificationChannel;

public final class PlaycoreNotificationChannel {
    public static NotificationChannel create(String name) {
        NotificationChannel notificationChannel = new NotificationChannel("playcore-assetpacks-service-notification-channel", name, 2);
        return notificationChannel;
    }

    // Intentionally empty.
    public static void noOp() {}
}
