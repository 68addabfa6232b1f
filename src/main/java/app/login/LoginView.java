/*
 * View type of the login screen; it adds nothing to MessageView.
 */
package app.login;

import app.base.MessageView;

public interface LoginView extends MessageView {
}
