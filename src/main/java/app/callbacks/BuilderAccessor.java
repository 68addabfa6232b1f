package app.callbacks;

import android.app.Notification;

/** Gives a notification style the platform builder it styles. */
public final class BuilderAccessor {
    public final Notification.Builder platformBuilder;

    public BuilderAccessor(Notification.Builder platformBuilder) {
        this.platformBuilder = platformBuilder;
    }
}
