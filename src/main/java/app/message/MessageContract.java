/*
 * Marker view type for the message screen; it adds nothing to MessageView.
 */
package app.message;

import app.base.MessageView;

public interface MessageContract extends MessageView {
}
