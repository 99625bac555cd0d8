/*
 * Creates a notification channel with a fixed availability id, the caller's name and importance 4,
 * which is NotificationManager.IMPORTANCE_HIGH.
 */
package app.drawing;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel create(String name) {
        NotificationChannel notificationChannel = new NotificationChannel("com.google.android.gms.availability", name, 4);
        return notificationChannel;
    }
}
