/*
 * Groups unrelated requests: ad slots by scene, two remote config lookups and content reports. The
 * ad and report requests use getDefaultRequestOptionsBuilder. The two config requests build a
 * RequestOptionsBuilder by hand against a separate fixed base URL and derive a "stage" value from
 * AppConfig.baseUrl. ReportType maps report categories to the integer codes the report endpoint
 * receives.
 */
package com.alvera.app.scaffold.http;

import android.util.ArrayMap;

import com.alvera.app.scaffold.http.base.BaseRepository;
import com.alvera.app.scaffold.http.data.AdData;
import com.alvera.app.scaffold.http.data.ConfigData;

import java.util.List;
import java.util.Map;

import app.AppConfig;

import app.network.HttpMethod;
import app.network.RequestOptions.RequestOptionsBuilder;

import reactive.Call;

public class OtherRepository extends BaseRepository {


    /**
     * Each constant carries the code that requestReport sends as "type"; the codes do not follow
     * declaration order, so use getType rather than ordinal.
     */
    public static enum ReportType {
        COMMENT(1),
        CONTENT(0),
        USER(2);

        private final int type;


        ReportType(int type) {
            this.type = type;
        }

        /**
         * Linear scan over values(): an unknown code such as 5 yields null instead of throwing, so
         * callers must check the result.
         */
        public static ReportType fromType(int type) {
            for (ReportType value : values()) {
                if (value.getType() == type) {
                    return value;
                }
            }
            return null;
        }

        public int getType() {
            return type;
        }
    }

    public Call<List<AdData>> requestAdInfo(List<String> sceneList) {
        // Scenes are joined with commas and the trailing comma is removed, so ["a","b"] becomes
        // "a,b". sceneList needs at least one entry, because with none lastIndexOf returns -1 and
        // deleteCharAt throws.
        StringBuilder idString = new StringBuilder();
        for (String scene : sceneList) {
            idString.append(scene).append(",");
        }
        idString.deleteCharAt(idString.lastIndexOf(","));
        String function = String.format("/gateway/yuntai/api/niches?ids=%s", idString);
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, function);
        return request(
                builder.build(),
                getListType(AdData.class)
        );
    }

    public Call<ConfigData> requestAndroidConfig(){
        // Built by hand rather than through getDefaultRequestOptionsBuilder, so method, base URL,
        // path and JSON content type are all set here.
        RequestOptionsBuilder builder = new RequestOptionsBuilder();
        builder.method = HttpMethod.GET;
        builder.baseUrl = "https://pub-cps.config.example";
        builder.function = "/cps/api/client/config";
        builder.contentType = "application/json; charset=utf-8";
        Map<String, Object> params = new ArrayMap<>();
        params.put("name", "alvera_app_android_update");
        String url = AppConfig.baseUrl;
        // stage defaults to 0. A base URL starting with the first prefix gives 2, one starting
        // with the second gives 1, and anything else keeps 0. AppConfig.baseUrl must be non-null,
        // since startsWith is called on it.
        int stage = 0;
        if (url.startsWith("https://sit.app.example")) {
            stage = 2;
        } else if (url.startsWith("https://beta.app.example")) {
            stage = 1;
        }
        params.put("stage", stage);
        builder.params = params;
        return request(builder.build(), ConfigData.class);
    }
    /**
     * Identical to requestAndroidConfig, including the stage rule; only the "name" value sent
     * differs.
     */
    public Call<ConfigData> requestConfig(){
        RequestOptionsBuilder builder = new RequestOptionsBuilder();
        builder.method = HttpMethod.GET;
        builder.baseUrl = "https://pub-cps.config.example";
        builder.function = "/cps/api/client/config";
        builder.contentType = "application/json; charset=utf-8";
        Map<String, Object> params = new ArrayMap<>();
        params.put("name", "alvera_app_business_config");
        String url = AppConfig.baseUrl;
        int stage = 0;
        if (url.startsWith("https://sit.app.example")) {
            stage = 2;
        } else if (url.startsWith("https://beta.app.example")) {
            stage = 1;
        }
        params.put("stage", stage);
        builder.params = params;
        return request(builder.build(), ConfigData.class);
    }

    /**
     * reportType must be non-null because getType is called on it. relatedId is sent twice, as
     * "obsRelatedId" and as "reportedUrl", and the reply is parsed as an Integer.
     */
    public Call<Integer> requestReport(String relatedId, ReportType reportType, String description) {
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/i18n/forum/report");
        Map<String, Object> params = new ArrayMap<>();
        params.put("obsRelatedId", relatedId);
        params.put("type", reportType.getType());
        params.put("description", description);
        params.put("reportedUrl", relatedId);
        builder.params = params;
        return request(builder.build(), Integer.class);
    }
}
