/*
 * Deletes the notification channel with a fixed chat-replies id from the given manager.
 */
package app.drawing;

import android.app.NotificationManager;

public final class ChatRepliesChannelCleaner {
    public static void deleteChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("intercom_chat_replies_channel");
    }
}
