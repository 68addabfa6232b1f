/*
 * Reports a named event to the server without giving the caller any result. fireEvent builds a
 * POST from the inherited default builder, then sends it straight through the shared ApiClient
 * instance instead of returning a Call. Its callbacks are all empty, so success, failure and the
 * response body are discarded.
 */
package com.alvera.app.scaffold.http;

import android.util.ArrayMap;

import com.alvera.app.scaffold.http.base.BaseRepository;

import java.util.TimeZone;

import app.callback.ResponseCallback;
import client.ApiClient;
import app.network.ApiException;
import app.network.HttpMethod;
import app.network.RequestOptions;

public class EventRepository extends BaseRepository {

  public void fireEvent(EventType eventType) {
    final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/event/fire");
    final ArrayMap<String, Object> map = new ArrayMap<>();
    // Enum toString gives the constant name, so SIGN_IN_DAILY_APP is sent as the literal string
    // "SIGN_IN_DAILY_APP".
    map.put("eventCode", eventType.toString());
    map.put("triggerTime", System.currentTimeMillis());
    // The device's default time zone id goes with the epoch-millisecond timestamp, so the server
    // can relate the time to the local day.
    map.put("zoneId", TimeZone.getDefault().getID());
    builder.params = map;
    final RequestOptions options = builder.build();
    // Fire-and-forget: the response is ignored
    ApiClient.Holder.INSTANCE.request(options, String.class, null, null, new ResponseCallback<String>() {

      @Override
      public void onStart() {
      }

      @Override
      public void onFinish() {

      }

      @Override
      public void onSuccessful(String response) {

      }

      @Override
      public void onFailure(ApiException error) {

      }
    });
  }

  public enum EventType {
    SHARE_PROJECT_APP,
    SIGN_IN_DAILY_APP
  }
}
