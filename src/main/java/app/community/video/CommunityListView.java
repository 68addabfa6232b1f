/*
 * Declares no members of its own and only names the view type that ContentListPresenter takes.
 */
package app.community.video;

import app.base.MessageView;

public interface CommunityListView extends MessageView {
}
