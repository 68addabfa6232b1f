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
import x9.b_2;

/**
 * Binding for item_comment. The avatar, name, text, tag, time and more-button views live in the
 * nested content layout and are grouped into a DesignListBinding.
 */
public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  public final TextView commentLikeCount;

  @NonNull
  public final TextView commentReply;

  @NonNull
  public final LinearLayout commentRoot;

  @NonNull
  public final TextView commentShowReply;

  @NonNull
  public final DesignListBinding include;

  public ItemCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentLikeCount, @NonNull TextView commentReply,
      @NonNull TextView commentShowReply, @NonNull DesignListBinding include) {
    this.commentRoot = rootView;
    this.commentLikeCount = commentLikeCount;
    this.commentReply = commentReply;
    this.commentShowReply = commentShowReply;
    this.include = include;
  }

  @Override
  @NonNull
  public View getRoot() {
    return commentRoot;
  }

  /**
   * Inflates without attaching to parent, so the caller decides when the row is added. Throws
   * NullPointerException naming the first required view that is not found.
   */
  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    // id always holds the id most recently looked up, so after a break the message names exactly
    // the view that was missing.
    int id;
    // The block only exits normally through the return, so any break lands on the root-level throw
    // below.
    missingId: {
      id = R.id.comment_like_count;
      TextView commentLikeCount = (TextView) b_2.W(id, root);
      if (commentLikeCount == null) {
        break missingId;
      }

      id = R.id.comment_reply;
      TextView commentReply = (TextView) b_2.W(id, root);
      if (commentReply == null) {
        break missingId;
      }

      id = R.id.comment_show_reply;
      TextView commentShowReply = (TextView) b_2.W(id, root);
      if (commentShowReply == null) {
        break missingId;
      }

      id = R.id.content;
      View content = b_2.W(id, root);
      if (content == null) {
        break missingId;
      }

      // Views of the nested content layout are looked up inside it
      int contentId;
      // Same pattern one level down: lookups are scoped to content, and a miss is reported through
      // content's resources.
      missingContentId: {
        contentId = R.id.comment_avatar;
        ImageView commentAvatar = (ImageView) b_2.W(contentId, content);
        if (commentAvatar == null) {
          break missingContentId;
        }

        contentId = R.id.comment_content;
        TextView commentContent = (TextView) b_2.W(contentId, content);
        if (commentContent == null) {
          break missingContentId;
        }

        contentId = R.id.comment_more;
        ImageView commentMore = (ImageView) b_2.W(contentId, content);
        if (commentMore == null) {
          break missingContentId;
        }

        contentId = R.id.comment_name;
        TextView commentName = (TextView) b_2.W(contentId, content);
        if (commentName == null) {
          break missingContentId;
        }

        contentId = R.id.comment_tag;
        TextView commentTag = (TextView) b_2.W(contentId, content);
        if (commentTag == null) {
          break missingContentId;
        }

        contentId = R.id.comment_time;
        TextView commentTime = (TextView) b_2.W(contentId, content);
        if (commentTime == null) {
          break missingContentId;
        }

        // These casts assume content is a ConstraintLayout and root a LinearLayout. A different
        // layout type fails with ClassCastException, not the missing-view message.
        DesignListBinding include = new DesignListBinding((ConstraintLayout) content,
            commentAvatar, commentContent, commentMore, commentName, commentTag, commentTime);

        return new ItemCommentBinding((LinearLayout) root, commentLikeCount, commentReply,
            commentShowReply, include);
      }
      // Reached only by breaking out of missingContentId.
      String missingContent = content.getResources().getResourceName(contentId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingContent));
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
