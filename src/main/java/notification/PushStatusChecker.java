/*
 * Asks NotificationManagerCompat on every call, using the context given at construction, so the
 * answer reflects the current system setting.
 */
package notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the user lets this app post notifications. */
public final class PushStatusChecker {
    private final Context context;

    public PushStatusChecker(Context context) {
        this.context = context;
    }

    public boolean isPushEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
