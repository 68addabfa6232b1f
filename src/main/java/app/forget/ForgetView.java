/*
 * Adds no members to MessageView; ForgetResultConsumer casts it to ForgetFragment.
 */
package app.forget;

import app.base.MessageView;

public interface ForgetView extends MessageView {}
