/*
 * Creates a Notification.Builder on the fixed asset-pack service channel id, which
 * PlaycoreNotificationChannel also uses.
 */
package app.drawing;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilderFactory {
    public static Notification.Builder create(Context context) {
        Notification.Builder builder = new Notification.Builder(context, "playcore-assetpacks-service-notification-channel");
        return builder;
    }
}
