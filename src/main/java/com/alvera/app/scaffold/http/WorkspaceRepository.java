/*
 * Builds the workspace design requests: panorama detail, design detail, paged design search, a
 * sample design and a share key. Each method starts from getDefaultRequestOptionsBuilder as a GET
 * and puts any arguments into a params map. It then hands the options to BaseRepository.request
 * with the response type. MAX_COUNT fixes the page size of the design list.
 */
package com.alvera.app.scaffold.http;

import android.util.ArrayMap;

import com.alvera.app.scaffold.http.base.BaseRepository;
import com.alvera.app.scaffold.http.data.DesignDetailData;
import com.alvera.app.scaffold.http.data.DesignListData;
import com.alvera.app.scaffold.http.data.DesignListItemData;
import com.alvera.app.scaffold.http.data.Pano720Data;
import com.alvera.app.scaffold.http.data.ShareKeyData;

import java.util.List;
import java.util.Map;

import app.network.HttpMethod;
import app.network.RequestOptions;
import app.network.RequestOptions.RequestOptionsBuilder;

import reactive.Call;

import util.StringUtils;

public class WorkspaceRepository extends BaseRepository {

    /**
     * Page size for getDesignList, sent as "count".
     */
    private static final int MAX_COUNT = 5;


    public Call<List<Pano720Data>> get720Pano(String designId) {
        // The design id is sent under "obsDesignId", the same key getDesignDetail uses, but this
        // reply is parsed as a list.
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/wbs/app/design/pano/detail");
        Map<String, Object> params = new ArrayMap<>();
        params.put("obsDesignId", designId);
        builder.params = params;
        return request(builder.build(), getListType(Pano720Data.class));
    }

    public Call<DesignDetailData> getDesignDetail(String designId) {
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/wbs/app/design/detail");
        Map<String, Object> params = new ArrayMap<>();
        params.put("obsDesignId", designId);
        builder.params = params;
        return request(builder.build(), DesignDetailData.class);
    }

    /**
     * page selects the page, with five designs per page. query is added only when
     * StringUtils.isEmpty reports it non-empty, and otherwise the key is left out.
     */
    public Call<DesignListData> getDesignList(int page, String query) {
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/wbs/app/design/list");
        Map<String, Object> params = new ArrayMap<>();
        params.put("page", page);
        params.put("count", MAX_COUNT);
        if (!StringUtils.isEmpty(query)) {
            params.put("query", query);
        }
        builder.params = params;

        // The options are made with the RequestOptions constructor from the builder, where the
        // other methods call builder.build().
        return request(new RequestOptions(builder), DesignListData.class);
    }

    /**
     * 获取示例方案
     */
    public Call<DesignListItemData> getSampleDesign() {
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/wbs/app/simple/design");
        return request(builder.build(), DesignListItemData.class);
    }

    /**
     * 获取对应 did 的分享秘钥
     */
    public Call<ShareKeyData> getShareKey(String did) {
        // The did value is sent as the "did" parameter, and the reply is parsed as the share key
        // for that design.
        RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/wbs/v2/shares");
        Map<String, Object> params = new ArrayMap<>();
        params.put("did", did);
        builder.params = params;
        return request(builder.build(), ShareKeyData.class);
    }

}
