/*
 * View contract for verification screens; it adds nothing to MessageView.
 */
package app.verify;

import app.base.MessageView;

public interface VerifyContract extends MessageView {}
