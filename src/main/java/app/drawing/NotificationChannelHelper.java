/*
 * Holds two channel helpers. One turns on vibration for a channel, and the other deletes a fixed
 * new-chats channel from a manager.
 */
package app.drawing;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelHelper {
    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void deleteNewChatsChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("intercom_new_chats_channel");
    }
}
