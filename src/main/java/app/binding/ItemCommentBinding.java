/*
 * Inflates the comment item layout and binds it in two levels. The first level holds the like,
 * reply and show-reply views and the included content view. The second level holds the avatar,
 * content, more, name, tag and time views found inside that include, which form a
 * DesignListBinding. Each lookup records its id before searching, so a missing view leaves its
 * labeled block and the exception names the id that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvera.capp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  public final TextView likeCountView;

  @NonNull
  public final TextView replyView;

  @NonNull
  public final LinearLayout commentRoot;

  @NonNull
  public final TextView showReplyView;

  @NonNull
  public final DesignListBinding contentBinding;

  public ItemCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentLikeCount, @NonNull TextView commentReply,
      @NonNull TextView commentShowReply, @NonNull DesignListBinding include) {
    this.commentRoot = rootView;
    this.likeCountView = commentLikeCount;
    this.replyView = commentReply;
    this.showReplyView = commentShowReply;
    this.contentBinding = include;
  }

  @Override
  @NonNull
  public View getRoot() {
    return commentRoot;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent only supplies layout parameters here, and the view is not attached to it.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    int id;
    // Breaking out of this block skips the return and reaches the throw below, which reads id to
    // name the missing view. For that reason id must be assigned before each lookup.
    missingId: {
      id = R.id.comment_like_count;
      TextView commentLikeCount = (TextView) ViewBindings.findChildViewById(root, id);
      if (commentLikeCount == null) {
        break missingId;
      }

      id = R.id.comment_reply;
      TextView commentReply = (TextView) ViewBindings.findChildViewById(root, id);
      if (commentReply == null) {
        break missingId;
      }

      id = R.id.comment_show_reply;
      TextView commentShowReply = (TextView) ViewBindings.findChildViewById(root, id);
      if (commentShowReply == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(root, id);
      if (content == null) {
        break missingId;
      }

      // Views of the nested content layout are looked up inside it
      int contentId;
      // A missing view inside the include exits here, and its name is resolved through contentId
      // rather than id.
      missingContentId: {
        contentId = R.id.comment_avatar;
        ImageView commentAvatar = (ImageView) ViewBindings.findChildViewById(content, contentId);
        if (commentAvatar == null) {
          break missingContentId;
        }

        contentId = R.id.comment_content;
        TextView commentContent = (TextView) ViewBindings.findChildViewById(content, contentId);
        if (commentContent == null) {
          break missingContentId;
        }

        contentId = R.id.comment_more;
        ImageView commentMore = (ImageView) ViewBindings.findChildViewById(content, contentId);
        if (commentMore == null) {
          break missingContentId;
        }

        contentId = R.id.comment_name;
        TextView commentName = (TextView) ViewBindings.findChildViewById(content, contentId);
        if (commentName == null) {
          break missingContentId;
        }

        contentId = R.id.comment_tag;
        TextView commentTag = (TextView) ViewBindings.findChildViewById(content, contentId);
        if (commentTag == null) {
          break missingContentId;
        }

        contentId = R.id.comment_time;
        TextView commentTime = (TextView) ViewBindings.findChildViewById(content, contentId);
        if (commentTime == null) {
          break missingContentId;
        }

        // The include view is cast to ConstraintLayout, so a different root type in that layout
        // fails with a ClassCastException, not the missing-view exception.
        DesignListBinding include = new DesignListBinding((ConstraintLayout) content,
            commentAvatar, commentContent, commentMore, commentName, commentTag, commentTime);

        // This is reached only after all ten views were found. The inflated root is cast to
        // LinearLayout.
        return new ItemCommentBinding((LinearLayout) root, commentLikeCount, commentReply,
            commentShowReply, include);
      }
      String missingContent = content.getResources().getResourceName(contentId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingContent));
    }
    // For example, if comment_reply is absent, id still holds R.id.comment_reply, so the message
    // ends with that resource's full name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
