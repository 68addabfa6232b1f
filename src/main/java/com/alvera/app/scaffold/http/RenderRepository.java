/*
 * Builds the render tool's requests: template classes and templates, render task and video lists,
 * background music, design checks, batch render submission and coupons. Nearly every method starts
 * from getOptionBuilder, and requestCouponList is the one exception. getOptionBuilder adds user
 * agent, locale and tool-name headers, optionally prefixes "/gateway", appends a flag and the
 * locale code to the query, and targets AppConfig.baseUrl with a plain-text content type. Every
 * request is sent through requestDiy with its response type. PersonalizedConfig and SnapShotRatio
 * model extra render options.
 */
package com.alvera.app.scaffold.http;

import android.util.ArrayMap;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import com.alvera.app.scaffold.utils.CommonUtils;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.base.BaseRepository;
import com.alvera.app.scaffold.http.data.CheckDesignData;
import com.alvera.app.scaffold.http.data.CouponData;
import com.alvera.app.scaffold.http.data.MusicData;
import com.alvera.app.scaffold.http.data.RenderTaskData;
import com.alvera.app.scaffold.http.data.RenderTemplateClassData;
import com.alvera.app.scaffold.http.data.RenderTemplateData;
import com.alvera.app.scaffold.http.data.RenderVideoData;
import com.alvera.app.scaffold.ui.render.process.render.VideoCouponEntity;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.AppConfig;

import app.common.LocaleResolver;

import app.network.HttpMethod;
import app.network.RequestOptions.RequestOptionsBuilder;

import reactive.Call;

import app.util.UrlBuilder;

public class RenderRepository extends BaseRepository {

    private static final String GATEWAY_PREFIX = "/gateway";

    public Call<List<RenderTemplateClassData>> requestTemplateClassList() {
        RequestOptionsBuilder builder = getOptionBuilder(HttpMethod.GET, "/render/picbiz/api/c/templatevideo/allclassforvisitor");
        return requestDiy(builder.build(), getListType(RenderTemplateClassData.class));
    }

    public Call<List<RenderTaskData>> requestTaskList(String lastId, int num) {
        // num and lastId go straight into the query string, and Locale.US keeps num in ASCII
        // digits; because the path already holds "?", getOptionBuilder joins its flag with "&".
        String func = String.format(Locale.US, "/render/picbiz/api/c/batchrender/tasklist?num=%d&obsLastId=%s", num, lastId);
        RequestOptionsBuilder builder = getOptionBuilder(HttpMethod.GET, func);
        return requestDiy(builder.build(), getListType(RenderTaskData.class));
    }

    public Call<List<RenderTemplateData>> requestTemplateList() {
        // Passing false skips the "/gateway" prefix, so this path is sent as written, unlike the
        // picbiz paths.
        RequestOptionsBuilder builder = getOptionBuilder(HttpMethod.GET, "/api/diy/batch-render-template", false);
        return requestDiy(builder.build(), getListType(RenderTemplateData.class));
    }

    /**
     * lastId may be null, and then the "lastObsPicId" key is left out entirely rather than sent as
     * null; syncVideoType is always 2.
     */
    public Call<List<RenderVideoData>> requestVideoList(@Nullable String lastId, int num) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("syncVideoType", 2);
        params.put("num", num);
        if (lastId != null) {
            params.put("lastObsPicId", lastId);
        }
        RequestOptionsBuilder builder = getOptionBuilder(HttpMethod.POST, "/render/picbiz/api/c/videomarkettool/publish/list");
        builder.params = params;
        return requestDiy(builder.build(), getListType(RenderVideoData.class));
    }


    public Call<List<MusicData>> requestMusicList() {
        RequestOptionsBuilder builder = getOptionBuilder(HttpMethod.GET, "/render/picbiz/api/c/getallbackgroundmusic");
        return requestDiy(builder.build(), getListType(MusicData.class));
    }


    public Call<String> requestCheckDesigns(Set<String> ids, int templateId) {
        RequestOptionsBuilder builder = getOptionBuilder(HttpMethod.POST, "/render/picbiz/api/c/batchrendercheck");
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The Set is turned into an Object[] so the ids go out as an array, in the set's iteration
        // order.
        params.put("obsDesignIds", ids.toArray());
        params.put("templateId", templateId);
        params.put("designSource", 1);
        // A fixed list of room type codes, sent unchanged with every check request.
        params.put("roomTypeList", new int[]{
                22, 1, 3, 21, 4, 10, 11, 12, 15, 33, 5, 6, 28, 7, 42, 43, 9, 24, 27, 34, 35, 8, 40, 41, 23, 13, 37, 38, 17, 31
        });
        builder.params = params;
        return requestDiy(builder.build(), String.class);
    }

    public Call<List<CheckDesignData>> requestLoopCheckStatus(String taskId) {
        // taskId is appended after an existing "?", so getOptionBuilder adds its flag with "&".
        String path = CommonUtils.concat("/render/picbiz/api/c/batchrendercheck/status?taskId=", taskId);
        RequestOptionsBuilder builder = getOptionBuilder(HttpMethod.GET, path);
        return requestDiy(builder.build(), getListType(CheckDesignData.class));
    }

    /**
     * 批量渲染
     *
     * @param taskId              任务id
     * @param snapshotTypeIndex   快照类型
     * @param notContinueRenderId 不继续渲染的id
     * @param videoCouponEntitys  使用coupon的id
     * @param musicUrl            背景音乐
     */
    public Call<String> requestBatchRender(String taskId,
                                           int snapshotTypeIndex,
                                           Set<String> notContinueRenderId,
                                           List<VideoCouponEntity> videoCouponEntitys,
                                           @Nullable String musicUrl) {
        // false leaves this path without the "/gateway" prefix. notContinueRenderId and
        // videoCouponEntitys are put in as given, and taskSrc is always 7.
        RequestOptionsBuilder builder = getOptionBuilder(HttpMethod.POST, "/api/diy/batch-render", false);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("taskId", taskId);
        params.put("notContinueRenderDesignIds", notContinueRenderId);
        params.put("snapshotTypeId", snapshotTypeIndex);
        params.put("taskSrc", 7);
        params.put("videoCouponDataList", videoCouponEntitys);
        // The "personalizedConfig" key appears only when musicUrl is non-null, nesting the URL as
        // personalizedConfig.personalizedMusic.musicUrl.
        if (musicUrl != null) {
            PersonalizedConfig.PersonalizedMusic music = new PersonalizedConfig.PersonalizedMusic();
            PersonalizedConfig config = new PersonalizedConfig();
            music.setMusicUrl(musicUrl);
            config.setPersonalizedMusic(music);
            params.put("personalizedConfig", config);
        }
        builder.params = params;
        return requestDiy(builder.build(), String.class);
    }

    public Call<List<CouponData>> requestCouponList() {
        // Unlike the other methods here, this starts from getDefaultRequestOptionsBuilder instead
        // of getOptionBuilder, yet is still sent through requestDiy.
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/i18n/auth/user-consumable-equity/tool");
        return requestDiy(builder.build(), getListType(CouponData.class));
    }

    /**
     * Defaults withGateway to true, so callers get the "/gateway" prefix unless they pass false.
     */
    public RequestOptionsBuilder getOptionBuilder(HttpMethod method, String url) {
        return getOptionBuilder(method, url, true);
    }

    public RequestOptionsBuilder getOptionBuilder(HttpMethod method, String url, boolean withGateway) {
        ArrayMap<String, Object> headers = new ArrayMap<>();
        headers.put("user-agent", AppConfig.buildUserAgent(App.instance));
        headers.put("x-qh-locale", LocaleResolver.getLocaleCode());
        headers.put("x-tool-name", "diy");
        // Example: "/render/x" with withGateway true becomes "/gateway/render/x". With no "?" past
        // index 0 the flag is added as "?flag=true", otherwise as "&flag=true".
        String withGatewayUrl = withGateway ? CommonUtils.concat(GATEWAY_PREFIX, url) : url;
        // The flagged path and the "&locale=" key go to UrlBuilder.newBuilder, and the locale code
        // is appended to the returned builder, so the function ends with the locale value.
        StringBuilder func = UrlBuilder.newBuilder(withGatewayUrl.indexOf("?") > 0 ? withGatewayUrl.concat("&fromcoohom=true") : withGatewayUrl.concat("?fromcoohom=true"), "&locale=");
        func.append(LocaleResolver.getLocaleCode());
        RequestOptionsBuilder builder = new RequestOptionsBuilder();
        builder.method = method;
        builder.headers = headers;
        builder.baseUrl = AppConfig.baseUrl;
        builder.function = func.toString();
        builder.contentType = "text/plain; charset=utf-8";
        return builder;
    }


    /**
     * Maps snapshot aspect ratios to index codes 0 to 4, which here match declaration order.
     */
    public enum SnapShotRatio {
        R4x3(0),
        R3x4(1),
        R16x9(2),
        R1x1(3),
        R9x16(4);

        private final int index;

        SnapShotRatio(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * A null or unmatched index falls back to R4x3, so this never returns null: 4 gives R9x16
         * and 7 gives R4x3. The null check must come first because the Integer is unboxed in the
         * comparison.
         */
        public static SnapShotRatio fromIndex(Integer index) {
            if (index == null) {
                return R4x3;
            }
            for (SnapShotRatio value : SnapShotRatio.values()) {
                if (value.getIndex() == index) {
                    return value;
                }
            }
            return R4x3;
        }
    }

    @Keep
    public static class PersonalizedConfig {
        private PersonalizedMusic personalizedMusic;

        private PersonalizedConfig() {}

        public void setPersonalizedMusic(PersonalizedMusic personalizedMusic) {
            this.personalizedMusic = personalizedMusic;
        }

        public static class PersonalizedMusic {
            private String musicUrl;

            private PersonalizedMusic() {}

            public void setMusicUrl(String musicUrl) {
                this.musicUrl = musicUrl;
            }

        }
    }
}
