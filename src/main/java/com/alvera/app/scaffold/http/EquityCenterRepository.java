/*
 * Issues one GET with no parameters to the user equities endpoint through the inherited builder,
 * and returns the Call parsed as EquityData.
 */
package com.alvera.app.scaffold.http;

import com.alvera.app.scaffold.http.base.BaseRepository;
import com.alvera.app.scaffold.http.data.EquityData;

import reactive.Call;
import app.network.HttpMethod;
import app.network.RequestOptions;

public class EquityCenterRepository extends BaseRepository {

  public Call<EquityData> getEquityList() {
    final RequestOptions.RequestOptionsBuilder builder =
        getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/auth/user-equities");
    final RequestOptions options = builder.build();
    return request(options, EquityData.class);
  }
}
