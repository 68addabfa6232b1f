/*
 * Wraps the platform Notification.MediaStyle calls in static helpers: a style is created, then
 * given compact actions and a session token, then set on a Notification.Builder.
 */
package app.media.notification;

import android.app.Notification;
import android.media.session.MediaSession;

public final class MediaStyleUtils {

  public static Notification.MediaStyle createMediaStyle() {
    return new Notification.MediaStyle();
  }

  /**
   * Null arguments leave that setting untouched; the style passed in is changed in place and
   * returned, so callers may ignore or reassign the result.
   */
  public static Notification.MediaStyle applyMediaStyle(Notification.MediaStyle mediaStyle,
      int[] actionsInCompact, MediaSession.Token mediaSession) {
    if (actionsInCompact != null) {
      setCompactActions(mediaStyle, actionsInCompact);
    }
    if (mediaSession != null) {
      setMediaSession(mediaStyle, mediaSession);
    }
    return mediaStyle;
  }

  public static void setMediaSession(Notification.MediaStyle mediaStyle,
      MediaSession.Token mediaSession) {
    mediaStyle.setMediaSession(mediaSession);
  }

  public static void setStyle(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
    builder.setStyle(mediaStyle);
  }

  public static void setCompactActions(Notification.MediaStyle mediaStyle, int... actionsInCompact) {
    mediaStyle.setShowActionsInCompactView(actionsInCompact);
  }
}
