/*
 * Marker view type for sign-up screens that adds nothing to MessageView.
 */
package app.signup;

import app.base.MessageView;

public interface SignupView extends MessageView {}
