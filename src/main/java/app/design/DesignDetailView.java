package app.design;

import app.base.MessageView;

/**
 * View contract for the design detail screen that adds nothing to MessageView.
 */
public interface DesignDetailView extends MessageView {
}
