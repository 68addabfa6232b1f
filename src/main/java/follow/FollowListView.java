package follow;

import app.base.MessageView;

/**
 * A follow list as its presenter sees it.
 */
public interface FollowListView extends MessageView {
}
