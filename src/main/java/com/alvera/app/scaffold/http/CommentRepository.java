/*
 * Wraps the comment endpoints: delete, fetch one, list top-level comments, list replies, like,
 * post and reply. Each method puts its arguments in a parameter map or formats them into the query
 * string. It then builds options from the inherited default builder and returns the Call from
 * request, typed to the expected response. The two list methods page by cursor, sending the id of
 * the last comment received. Both methods share the batch-size constant.
 */
package com.alvera.app.scaffold.http;

import android.util.ArrayMap;

import com.alvera.app.scaffold.http.base.BaseRepository;
import com.alvera.app.scaffold.http.data.CommentListData;

import reactive.Call;
import app.network.HttpMethod;
import app.network.RequestOptions;

public class CommentRepository extends BaseRepository {
  /**
   * Batch size for top-level comment lists; reply lists use half of it.
   */
  private static final int MAX_COUNT = 10;

  /**
   * DELETE carries the comment id as a parameter, not in the path, and the reply is read as a raw
   * String.
   */
  public Call<String> deleteComment(String commentId) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.DELETE, "/api/i18n/social/app/comment");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("obsCommentId", commentId);
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, String.class);
  }

  /**
   * Formats the id straight into the query string and parses the reply as a single Comment.
   */
  public Call<CommentListData.Comment> getComment(String commentId) {
    String url = String.format("/api/i18n/social/app/comment/detail?obsCommentId=%s", commentId);
    final RequestOptions options = getDefaultRequestOptionsBuilder(HttpMethod.GET, url).build();
    return request(options, CommentListData.Comment.class);
  }

  public Call<CommentListData> getCommentList(String refId, String lastId) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/social/app/comment/list");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    // When lastId is null the key is left out rather than sent as null, so the first request of a
    // paging run passes null.
    if (lastId != null) {
      map.put("lastObsCommentId", lastId);
    }
    map.put("size", MAX_COUNT);
    map.put("obsContentId", refId);
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, CommentListData.class);
  }

  public Call<CommentListData> getReplyList(String refId, String lastId) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/social/app/comment/replylist");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    if (lastId != null) {
      map.put("lastObsCommentId", lastId);
    }
    // Integer division: 10 / 2 gives 5 replies per batch.
    map.put("size", MAX_COUNT / 2);
    // Replies are keyed by the parent comment id, while getCommentList keys by content id.
    map.put("obsCommentId", refId);
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, CommentListData.class);
  }

  public Call<String> likeComment(String commentId) {
    String url = String.format("/api/i18n/social/app/comment/like?obsCommentId=%s", commentId);
    final RequestOptions options = getDefaultRequestOptionsBuilder(HttpMethod.POST, url).build();
    return request(options, String.class);
  }

  /**
   * The new comment is tied to refId through obsRefId, and the reply is parsed as the created
   * Comment.
   */
  public Call<CommentListData.Comment> postComment(String content, String refId) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/social/app/comment");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("commentContent", content);
    map.put("obsRefId", refId);
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, CommentListData.Comment.class);
  }

  /**
   * A reply differs from postComment only in its endpoint and in sending the parent comment id as
   * obsReplyCommentId.
   */
  public Call<CommentListData.Comment> postReply(String content, String replyCommentId) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/social/app/comment/reply");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("commentContent", content);
    map.put("obsReplyCommentId", replyCommentId);
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, CommentListData.Comment.class);
  }
}
