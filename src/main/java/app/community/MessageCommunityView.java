package app.community;

import app.base.MessageView;

/**
 * A community notification list as its presenter sees it.
 */
public interface MessageCommunityView extends MessageView {
}
