/*
 * Type for the post edit screen; it adds nothing to MessageView.
 */
package post;

import app.base.MessageView;

public interface PostEditView extends MessageView {

}
