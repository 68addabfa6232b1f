package app.splash;

import app.request.DownloadTarget;

import com.bumptech.glide.l_2;
import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.data.AdData;
import com.alvera.app.scaffold.ui.SplashScreenActivity;
import com.alvera.app.scaffold.ui.community.AdEntity;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.List;

import functions.Consumer;
import util.RequestExecutors;

public final class AdLoadCallback implements Consumer {
    public final int mode;
    public final SplashScreenActivity activity;

    public AdLoadCallback(SplashScreenActivity splashScreenActivity, int mode) {
        this.mode = mode;
        this.activity = splashScreenActivity;
    }

    @Override
    public final void accept(Object obj) {
        int currentMode = this.mode;
        SplashScreenActivity splashScreenActivity = this.activity;
        switch (currentMode) {
            case 0:
                // Unchecked cast; on this path obj must be a List of AdData.
                List<AdData> list = (List) obj;
                int defaultValue = SplashScreenActivity.DEFAULT_VALUE;
                splashScreenActivity.getClass();
                boolean found = false;
                // Every entry with the matching niche id is handled, not only the first, and each
                // match starts its own image request.
                for (AdData nicheId : list) {
                    if ("3FO4K4VYQNU6".equals(nicheId.getNicheId())) {
                        AdEntity adEntity = new AdEntity();
                        adEntity.image = nicheId.getImage();
                        adEntity.nicheId = nicheId.getNicheId();
                        adEntity.link = nicheId.getLink();
                        adEntity.id = nicheId.getId();
                        MMKV.e().h(adEntity);
                        // Starts fetching the ad image as a file.
                        l_2<File> request = com.bumptech.glide.c_2.e(App.instance).m().J(adEntity.image);
                        request.getClass();
                        DownloadTarget target = new DownloadTarget<>();
                        request.F(target, target, request, RequestExecutors.DIRECT);
                        found = true;
                    }
                }
                // With no match, h is called with null.
                if (!found) {
                    MMKV.e().h(null);
                }
                // adReady is set after the loop whether or not a match was found.
                splashScreenActivity.adReady = true;
                return;
            default:
                // The failure is not inspected; it sets adReady exactly as a success does.
                Throwable error = (Throwable) obj;
                splashScreenActivity.adReady = true;
                return;
        }
    }
}
