/*
 * Turns the results and failures of community requests into updates on the presenter's view. Each
 * handler is built with a mode number, and accept branches on it. Mode 0 reads an ad list: it puts
 * the banner ad into the fragment's header, and it stores or clears the splash ad in MMKV. Mode 2
 * reports a failed list load, and every other mode shows a toast. Each branch casts the
 * presenter's view to the fragment or base class it needs, so that view must be of that type.
 */
package com.alvera.app.scaffold.ui.community;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.data.AdData;
import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.app.scaffold.ui.base.BaseWaterFallFragment;
import com.alvera.capp.R;
import com.tencent.mmkv.MMKV;

import functions.Consumer;
import app.detail.TitleClickListener;
import app.download.FormatUtils;
import app.download.ResourceUtils;

import java.io.File;
import java.util.List;

public final class CommunityEventHandler implements Consumer<Object> {

    /**
     * Picks the branch in accept. loadAds builds mode 0 and requestData builds mode 2 as its error
     * handler. Mode 1, and any value other than 0 and 2, shows one of two toasts.
     */
    public final int eventType;
    public final CommunityPresenter presenter;

    public CommunityEventHandler(CommunityPresenter presenter, int eventType) {
        this.eventType = eventType;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        switch (eventType) {
            case 0: {
                // The unchecked cast assumes the success value is a list of AdData. An empty list
                // stores nothing, so the splash ad is cleared below.
                List<AdData> data = (List<AdData>)o;
                boolean splashAdStored = false;
                for (AdData ad: data) {
                    AdEntity entity = new AdEntity();
                    entity.image = ad.getImage();
                    entity.nicheId = ad.getNicheId();
                    entity.link = ad.getLink();
                    entity.id = ad.getId();
                    // This niche id is the first one loadAds asks for. A matching ad widens the
                    // tab margin to headerHeight so the banner has room. It also sets adShown so
                    // that scrollToTop later restores the expanded header.
                    if ("3FO4K4VYQUJ8".equals(entity.nicheId)) {
                        CommunityWaterFallFragment fragment = (CommunityWaterFallFragment)presenter.communityView;
                        fragment.setTopMargin(fragment.headerHeight);
                        if (entity.image != null) {
                            RequestBuilder<Drawable> imageRequest = Glide.with(App.instance).load(FormatUtils.toHttps(entity.image));
                            RoundedCorners corners = new RoundedCorners(FormatUtils.dpToPx(8));
                            imageRequest = imageRequest.transform(new CenterCrop(), corners);
                            imageRequest.into(fragment.binding.banner);
                        }
                        // The click listener is set even when the image is null.
                        fragment.binding.banner.setOnClickListener(new TitleClickListener(1, fragment, entity));
                        fragment.adShown = true;
                    }
                    if ("3FO4K4VYQNU6".equals(entity.nicheId) && entity.id != null) {
                        // Each qualifying ad calls setSplashAd in list order, so with several
                        // matches the last one is the value stored.
                        MMKV.defaultMMKV().setSplashAd(entity);
                        // download the image ahead of time so it is cached for later display
                        RequestBuilder<File> request = Glide.with(App.instance).downloadOnly().load(entity.image);
                        // submit starts the download without a target, and the result is not
                        // awaited here.
                        request.submit();
                        splashAdStored = true;
                    }
                }
                // If no ad in this response matched the splash niche with a non-null id, the
                // stored splash ad is set to null so an old one is not kept.
                if (!splashAdStored) {
                    MMKV.defaultMMKV().setSplashAd(null);
                }

                break;
            }
            case 1: {
                String message = ResourceUtils.resolveString(R.string.capp_9bf443812);
                ((BaseFragment)(presenter.communityView)).showToast(message);
                break;
            }
            case 2: {
                ((BaseWaterFallFragment)presenter.communityView).onLoadFailed();
                break;
            }
            default: {
                String message = ResourceUtils.resolveString(R.string.capp_c5ce9e1bf);
                ((BaseFragment)(presenter.communityView)).showToast(message);
                break;
            }
        }
    }
}
