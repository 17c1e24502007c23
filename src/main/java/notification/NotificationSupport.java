/*
 * Collects a small icon and a custom content view in a plain Notification, then builds the real
 * notification on the given channel through NotificationCompat.
 */
package notification;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Notifications through androidx NotificationCompat.
 */
public final class NotificationSupport {
    /**
     * The caller fills notification (icon, contentView) and channelId; build hands them to a
     * NotificationCompat.Builder.
     */
    public static class Builder {
        public final Context context;
        public final Notification notification = new Notification();
        public String channelId;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public Notification build() {
            // Only icon and contentView are read from notification; any other field set on it is
            // dropped, and each call builds a new Notification.
            return new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(notification.icon)
                    .setCustomContentView(notification.contentView)
                    .build();
        }
    }
}
