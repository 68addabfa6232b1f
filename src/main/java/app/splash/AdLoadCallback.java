/*
 * Handles the outcome of the splash ad request: mode 0 receives the ad list and stores the
 * matching splash ad, and any other mode receives an error; both end by marking the activity's ad
 * as ready.
 */
package app.splash;

import com.bumptech.glide.Glide;
import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.data.AdData;
import com.alvera.app.scaffold.ui.SplashScreenActivity;
import com.alvera.app.scaffold.ui.community.AdEntity;
import com.tencent.mmkv.MMKV;

import java.util.List;

import functions.Consumer;

public final class AdLoadCallback implements Consumer<Object> {
    public final int mode;
    public final SplashScreenActivity activity;

    public AdLoadCallback(SplashScreenActivity splashScreenActivity, int mode) {
        this.mode = mode;
        this.activity = splashScreenActivity;
    }

    @Override
    public final void accept(Object obj) {
        SplashScreenActivity splashScreenActivity = this.activity;
        switch (this.mode) {
            case 0:
                List<AdData> list = (List) obj;
                int defaultValue = SplashScreenActivity.DEFAULT_VALUE;
                boolean found = false;
                // Every ad with the fixed niche id is stored, each one replacing the previous, so
                // with several matches the last one stays stored, and each match starts its own
                // image download.
                for (AdData ad : list) {
                    if ("3FO4K4VYQNU6".equals(ad.getNicheId())) {
                        AdEntity adEntity = new AdEntity();
                        adEntity.image = ad.getImage();
                        adEntity.nicheId = ad.getNicheId();
                        adEntity.link = ad.getLink();
                        adEntity.id = ad.getId();
                        MMKV.defaultMMKV().setSplashAd(adEntity);
                        // Starts fetching the ad image as a file.
                        Glide.with(App.instance).downloadOnly().load(adEntity.image).submit();
                        found = true;
                    }
                }
                // Clearing the stored ad when none matched keeps an ad stored by an earlier
                // response from staying in place.
                if (!found) {
                    MMKV.defaultMMKV().setSplashAd(null);
                }
                splashScreenActivity.adReady = true;
                return;
            default:
                // The error is not inspected; only adReady is set, as in the success path.
                Throwable error = (Throwable) obj;
                splashScreenActivity.adReady = true;
                return;
        }
    }
}
