package app.binding;

import androidx.viewbinding.ViewBinding;

/**
 * The comment-list include of the video detail screen; CommentListBinding is the concrete binding.
 */
public abstract class VideoIncludeBinding implements ViewBinding {
}
