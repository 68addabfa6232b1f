package app.media.notification;

import android.app.Notification;
import android.media.session.MediaSession;

import app.callbacks.BuilderAccessor;
import app.callbacks.NotificationStyle;

public final class MediaStyleAction extends NotificationStyle {

  /**
   * Session token attached to the media style, if set.
   */
  public MediaSession.Token sessionToken;

  /**
   * Indices of the actions shown in the compact view, if set.
   */
  public int[] compactActions = null;

  @Override
  public void prepareContentView() {

  }

  @Override
  public void prepareBigContentView() {

  }

  @Override
  public void apply(BuilderAccessor builder) {
    // A fresh style is built on every apply, so changes to compactActions or sessionToken show up
    // on the next apply.
    Notification.MediaStyle style =
        MediaStyleUtils.createMediaStyle();

      style = MediaStyleUtils.applyMediaStyle(style, this.compactActions, this.sessionToken);
      MediaStyleUtils.setStyle(builder.platformBuilder, style);
  }

}
