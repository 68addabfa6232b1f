/*
 * Marker interface for the password-set screen; it adds nothing beyond MessageView.
 */
package app.password;

import app.base.MessageView;

public interface PasswordSetView extends MessageView {

}
