package settings;

import app.base.MessageView;

/**
 * The profile editor as its presenter sees it.
 */
public interface ProfileEditView extends MessageView {
}
