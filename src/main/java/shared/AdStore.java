package shared;

import com.alvera.app.scaffold.ui.community.AdEntity;
import com.tencent.mmkv.MMKV;

import app.download.JsonUtil;

/**
 * Reads back the splash ad that MMKV.setSplashAd stored (the last ad of niche 3FO4K4VYQNU6), or null.
 */
public final class AdStore {
    private AdStore() {
    }

    public static AdEntity getSplashAd() {
        String json = MMKV.defaultMMKV().decodeString("splash_ad");
        return json == null ? null : JsonUtil.gson.fromJson(json, AdEntity.class);
    }
}
