/*
 * Marker interface for the template screen that adds nothing to MessageView.
 */
package app.render.ui;

import app.base.MessageView;

public interface TemplateFragmentCallback extends MessageView {
}
