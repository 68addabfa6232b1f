/*
 * Builds the message-center requests: system notices, paged session messages, the session list,
 * unread counts and marking messages read. Each method starts from getDefaultRequestOptionsBuilder
 * with an endpoint path. It then puts its arguments in a params map or formats them into the query
 * string, and passes the options to BaseRepository.request with the expected response type. Every
 * request except postRead carries PLATFORM_ID, as "platform" or "terminal" depending on the
 * endpoint. MAX_NUM fixes the page size of both paged lists.
 */
package com.alvera.app.scaffold.http;

import android.util.ArrayMap;

import com.alvera.app.scaffold.http.base.BaseRepository;
import com.alvera.app.scaffold.http.data.MessageData;
import com.alvera.app.scaffold.http.data.MessageNewData;
import com.alvera.app.scaffold.http.data.MessageSessionData;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.network.HttpMethod;
import app.network.RequestOptions.RequestOptionsBuilder;

import reactive.Call;

public class MessageRepository extends BaseRepository {

    private static final int PLATFORM_ID = 4;
    /**
     * Public page size used by getMessageList (sent as "pageSize") and by getMessageListV2 (sent
     * as "num"), so changing it changes both lists.
     */
    public static final int MAX_NUM = 20;

    /**
     * 获取系统通知
     */
    public Call<MessageData> getMessageList(int page) {
        // System notices are paged by pageNum with a fixed page size: for page 2 the body carries
        // platform 4, pageNum 2 and pageSize 20.
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/message/system/notice");
        Map<String, Object> params = new ArrayMap<>();
        params.put("platform", PLATFORM_ID);
        params.put("pageNum", page);
        params.put("pageSize", MAX_NUM);
        builder.params = params;
        return request(builder.build(), MessageData.class);
    }

    /**
     * The session is chosen by sessionId under the "obsTagId" key and the page by pageNum, with
     * MAX_NUM entries per page; the key names differ from those in getMessageList.
     */
    public Call<MessageNewData> getMessageListV2(String sessionId, int pageNum) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("terminal", PLATFORM_ID);
        param.put("num", MAX_NUM);
        param.put("obsTagId", sessionId);
        param.put("page", pageNum);
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/message/app/noti-record");
        builder.params = param;
        return request(builder.build(), MessageNewData.class);
    }


    public Call<List<MessageSessionData>> getSessions() {
        // There is no body; the platform id goes in the query string, giving a path ending in
        // "msg-tag?terminal=4", and the reply is parsed as a list.
        String function = String.format("/api/i18n/message/app/msg-tag?terminal=%s", PLATFORM_ID);
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, function);
        return request(builder.build(), getListType(MessageSessionData.class));
    }


    public Call<Integer> getUnreadMessage(String userId) {
        // userId is formatted straight into a path segment without encoding, and the reply is
        // parsed as a bare Integer.
        String function = String.format("/gateway/api/noti/u/%s/unread?platform=%s", userId, PLATFORM_ID);
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, function);
        return request(builder.build(), Integer.class);
    }

    public Call<String> getUnreadMessageV2() {
        // Locale.US keeps the %d digits ASCII whatever the device locale; the unread amount is
        // returned unparsed as a String.
        String function = String.format(Locale.US, "/api/i18n/message/app/batch/unread-amount?terminal=%d", PLATFORM_ID);
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, function);
        return request(builder.build(), String.class);
    }

    /**
     * Marks one message read by sending its id under "obsRid" with status 1; unlike the other
     * requests here, no platform id is included.
     */
    public Call<String> postRead(String messageId) {
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/message/app/single-msg");
        Map<String, Object> param = new ArrayMap<>();
        param.put("obsRid", messageId);
        param.put("status", 1);
        builder.params = param;
        return request(builder.build(), String.class);
    }

    /**
     * Marks a whole session read by sending the session id with status 1, the same status value
     * postRead uses for one message.
     */
    public Call<String> markAllSessionRead(String sessionId) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("terminal", PLATFORM_ID);
        param.put("obsTagId", sessionId);
        param.put("status", 1);
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/message/app/all-msg");
        builder.params = param;
        return request(builder.build(), String.class);
    }

    public Call<String> postAllRead() {
        // The terminal travels only in the query string, so the params map assigned below stays
        // empty.
        String function = String.format(Locale.US, "/api/i18n/message/app/one-click-read?terminal=%d", PLATFORM_ID);
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, function);
        Map<String, Object> param = new ArrayMap<>();
        builder.params = param;
        return request(builder.build(), String.class);
    }
}
