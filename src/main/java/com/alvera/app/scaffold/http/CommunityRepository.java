/*
 * Wraps the forum content endpoints: search and paged lists, detail and social detail, post,
 * update, remove and copy, collect and like, tags, and share status. Each method fills a parameter
 * map or query string and builds RequestOptions from the inherited default builder. It then
 * returns the Call from request, typed to the expected response. Collect and like use the same
 * endpoint and differ only in relationType, 0 versus 1. The nested VideoInfo carries video
 * metadata into post and update. OrderType decides which filter flag the content search sets.
 */
package com.alvera.app.scaffold.http;

import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.base.BaseRepository;
import com.alvera.app.scaffold.http.data.CommunityDetailData;
import com.alvera.app.scaffold.http.data.CommunityListData;
import com.alvera.app.scaffold.http.data.ContentSocialDetail;
import com.alvera.app.scaffold.http.data.ShareStatusData;
import com.alvera.app.scaffold.http.data.TagData;

import java.util.List;

import reactive.Call;
import lombok.AllArgsConstructor;
import lombok.Builder;
import app.network.HttpMethod;
import app.network.RequestOptions;
import util.StringUtils;

public class CommunityRepository extends BaseRepository {

  /**
   * challengeId is appended to the query only when non-null. ids must not be null, because toArray
   * is called on it, and its elements are sent as an array in the body.
   */
  public Call<List<ShareStatusData>> checkShared(List<String> ids, String challengeId) {
    String url = "/api/i18n/forum/content/share/status";
    if (challengeId != null) {
      url += "?obsChallengeId=" + challengeId;
    }
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, url);
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("contentUniqueIds", ids.toArray());
    map.put("contentType", 0);
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, getListType(ShareStatusData.class));
  }

  public Call<String> copyContent(String contentId) {
    String url = String.format("/api/i18n/forum/content/social/copy?obsContentId=%s", contentId);
    final RequestOptions options = getDefaultRequestOptionsBuilder(HttpMethod.POST, url).build();
    return request(options, String.class);
  }

  /**
   * Collections are paged 10 at a time under the key num, not pageSize as in the challenge list.
   */
  public Call<CommunityListData> getAllCollects(int page) {
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("page", page);
    map.put("num", 10);
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET,
        "/api/i18n/forum/content/user-collection/list");
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, CommunityListData.class);
  }

  public Call<CommunityListData> getAllPosts(int page, String userId) {
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("page", page);
    map.put("num", 10);
    // A null userId leaves obsUserId out of the request.
    if (userId != null) {
      map.put("obsUserId", userId);
    }
    // App.instance and its user info must be set, since getObsUserId is called on them. The own
    // flag is added only when userId matches the current user's id.
    if (StringUtils.isEqual(userId, App.instance.getUserInfo().getObsUserId())) {
      map.put("own", true);
    }
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/forum/content/own/list");
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, CommunityListData.class);
  }

  public Call<List<TagData>> getAllTags() {
    final RequestOptions options = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/forum/content/tag").build();
    return request(options, getListType(TagData.class));
  }

  public Call<CommunityDetailData> getContentDetail(String contentId) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/forum/content/app/detail");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("obsContentId", contentId);
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, CommunityDetailData.class);
  }

  /**
   * collection is always false. tags is sent only when non-null. ALL adds neither choiceness nor
   * following, so the search is filtered only by tags. EditorChoice adds choiceness and Followings
   * adds following.
   */
  public Call<CommunityListData> getContentList(int page, int num, OrderType type, List<Integer> tags) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/forum/content/search");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("page", page);
    map.put("num", num);
    map.put("collection", false);
    if (tags != null) {
      map.put("includeTags", tags.toArray());
    }
    if (type == OrderType.EditorChoice) {
      map.put("choiceness", true);
    }
    if (type == OrderType.Followings) {
      map.put("following", true);
    }
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, CommunityListData.class);
  }

  /**
   * Same parameter shape as getContentDetail but a different endpoint, parsed as
   * ContentSocialDetail.
   */
  public Call<ContentSocialDetail> getContentSocialDetail(String contentId) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/forum/content/social/detail");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("obsContentId", contentId);
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, ContentSocialDetail.class);
  }

  public Call<String> postCollect(String obsContentId) {
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("obsContentId", obsContentId);
    // relationType 0 marks a collect; postLike sends 1 to the same endpoint.
    map.put("relationType", 0);
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/forum/content/user-content-relation");
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, String.class);
  }

  /**
   * tags must not be null, because toArray is called on it. contentType is always 0. videoInfo is
   * added only when video is non-null.
   */
  public Call<String> postContent(String title, Boolean isOpen, List<Integer> tags, String contentUniqueId, String desc, VideoInfo video) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/forum/content/app/post");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("contentTitle", title);
    // A null isOpen leaves contentOpts out entirely. true sends 1 and false sends 0.
    if (isOpen != null) {
      if (isOpen) {
        map.put("contentOpts", 1);
      } else {
        map.put("contentOpts", 0);
      }
    }
    map.put("contentType", 0);
    map.put("tagIds", tags.toArray());
    map.put("contentUniqueId", contentUniqueId);
    map.put("contentDesc", desc);
    if (video != null) {
      map.put("videoInfo", video);
    }
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, String.class);
  }

  public Call<String> postLike(String obsContentId) {
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("obsContentId", obsContentId);
    map.put("relationType", 1);
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/forum/content/user-content-relation");
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, String.class);
  }

  public Call<String> removeContent(String contentId) {
    String url = String.format("/api/i18n/forum/content/app/remove?obsContentId=%s", contentId);
    final RequestOptions options = getDefaultRequestOptionsBuilder(HttpMethod.POST, url).build();
    return request(options, String.class);
  }

  /**
   * Matches postContent except that it identifies the content by obsContentId instead of
   * contentUniqueId. It also sends video=true together with videoInfo when a video is given.
   */
  public Call<String> updateContent(String title, Boolean isOpen, List<Integer> tags, String contentId, String desc, VideoInfo video) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/forum/content/app/update");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("contentTitle", title);
    if (isOpen != null) {
      if (isOpen) {
        map.put("contentOpts", 1);
      } else {
        map.put("contentOpts", 0);
      }
    }
    map.put("contentType", 0);
    map.put("tagIds", tags.toArray());
    map.put("obsContentId", contentId);
    map.put("contentDesc", desc);
    if (video != null) {
      map.put("videoInfo", video);
      map.put("video", true);
    }
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, String.class);
  }

  @Keep
  @AllArgsConstructor
  @Builder
  public static class VideoInfo {
    String resolutionRatio;
    long createTime;
    String name;
    String url;
  }

  /**
   * Each search mode carries an integer id, and from maps an id back to a constant.
   */
  public enum OrderType {
    Followings(2), EditorChoice(1), ALL(0);

    private final int id;

    /**
     * Scans the values in declaration order and returns the first with a matching id. An unknown
     * id falls back to EditorChoice, not ALL. For example, from(2) gives Followings, and from(7)
     * gives EditorChoice.
     */
    public static OrderType from(int id) {
      final OrderType[] values = OrderType.values();
      for (OrderType type : values) {
        if (type.getId() == id) {
          return type;
        }
      }
      return OrderType.EditorChoice;
    }

    OrderType(int id) {
      this.id = id;
    }

    public int getId() {
      return id;
    }
  }
}
