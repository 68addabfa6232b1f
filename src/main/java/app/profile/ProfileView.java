/*
 * Marks the profile screen's view type, adding nothing to CommunityView.
 */
package app.profile;

import com.alvera.app.scaffold.ui.community.CommunityView;

public interface ProfileView extends CommunityView {
}
