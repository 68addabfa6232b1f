/*
 * Builds requests for the forum challenge endpoints and returns each as the Call produced by the
 * inherited request helper. One request reads the active challenges as a plain list. The other
 * reads one fixed-size page of the challenge list.
 */
package com.alvera.app.scaffold.http;

import android.util.ArrayMap;

import com.alvera.app.scaffold.http.base.BaseRepository;
import com.alvera.app.scaffold.http.data.ChallengeData;
import com.alvera.app.scaffold.http.data.ChallengeListData;

import java.util.List;

import reactive.Call;
import app.network.HttpMethod;
import app.network.RequestOptions;

public class ChallengeRepository extends BaseRepository {

  /**
   * Sends no parameters, and the response is parsed as a List of ChallengeData through the list
   * type from the base class.
   */
  public Call<List<ChallengeData>> requestChallengeList() {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/forum/challenge/active/list");
    final RequestOptions options = builder.build();
    return request(options, getListType(ChallengeData.class));
  }

  public Call<ChallengeListData> requestShowList(int page) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/forum/challenge/list");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("page", page);
    // The page size is fixed at 10, so callers choose only the page number.
    map.put("pageSize", 10);
    builder.params = map;
    final RequestOptions options = builder.build();
    return request(options, ChallengeListData.class);
  }
}
