/*
 * Links the community screens to their repositories. Each load method follows the same path: it
 * gets a Call from a repository, wraps a success consumer and an error handler in a
 * CallbackObserver, subscribes, and hands the observer to disposer. Results travel back to the
 * view through CommunityEventHandler, CommunityListConsumer or ResultConsumer, and each is built
 * with a mode number that decides what it does. toCommunityItems is a separate static step that
 * turns list data into adapter rows. destroy also disposes any timers kept in copyTimers.
 */
package com.alvera.app.scaffold.ui.community;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.alvera.app.scaffold.http.ChallengeRepository;
import com.alvera.app.scaffold.http.CommunityRepository;
import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.app.scaffold.http.data.CommunityListData;

import disposable.Disposable;
import tracking.HiddenContent;
import java.util.Optional;
import mapper.ResultMapper;
import observer.CallbackObserver;
import reactive.Call;
import util.ObservableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import app.base.BasePresenter;

/**
 * Issues community, challenge and ad requests. Each result goes to a consumer whose numeric mode
 * picks its behaviour. Every observer is also added to the AutoDisposer held in disposer.
 */
public class CommunityPresenter extends BasePresenter {
    @Keep
    public static class ChallengeConfig {
        Header header;

        private ChallengeConfig() {
        }

        @Keep
        public static class Header {
            private String poster;

            private Header() {
            }

            public String getPoster() {
                return poster;
            }
        }

        public Header getHeader() {
            return header;
        }
    }

    public HashMap pendingCopies;

    /**
     * Only destroy reads this map. It expects String keys and Disposable values, and other types
     * fail its casts.
     */
    public HashMap copyTimers;

    public final CommunityRepository communityRepository = new CommunityRepository();

    public final ChallengeRepository challengeRepository = new ChallengeRepository();

    public final CommunityView communityView;

    /**
     * The view is also kept with its own type in communityView, which the event handlers cast to
     * the concrete fragment they need.
     */
    public CommunityPresenter(final AppCompatActivity activity, final CommunityView view) {
        super(activity, view);
        this.communityView = view;
    }

    /**
     * Builds list rows in response order. An item is skipped when its content id or its creator
     * kid is in a HiddenContent block set. Null contents give an empty list, and a null creator
     * throws. Duplicate content ids are not merged.
     */
    public static ArrayList<CommunityItem> toCommunityItems(CommunityListData communityListData) {
        ArrayList<CommunityItem> communityItems = new ArrayList<>();
        if (communityListData.getContents() != null) {
            for (CommunityListData.ContentListItemData dataItem : communityListData.getContents()) {
                final String contentId = dataItem.getContentId();
                if (HiddenContent.contentKeys.contains(contentId)) {
                    continue;
                }
                // The creator is read again below for the avatar, the name and the kid, so each
                // use needs it to be non-null.
                final String kid = dataItem.getCreator().getKid();
                if (HiddenContent.userKeys.contains(kid)) {
                    continue;
                }
                final Boolean isCollected = dataItem.getCollect();
                final Boolean isLiked = dataItem.getLike();
                final Integer collectCount = dataItem.getCollectCount();
                final String pictureUrl = dataItem.getContentCover();
                final String title = dataItem.getContentName();
                final Boolean isDeleted = dataItem.getDeleted();
                final String headIcon = dataItem.getCreator().getAvatar();
                final String name = dataItem.getCreator().getName();
                final String creatorKid = dataItem.getCreator().getKid();
                // An item is treated as admin only when choicenessStatus is exactly 2.
                final boolean isAdmin = dataItem.getChoicenessStatus() == 2;
                // isOpened is false when opts is null and true only when opts equals 1.
                final Boolean isOpened = dataItem.getOpts() != null && dataItem.getOpts() == 1;
                final boolean isVideo = dataItem.getVideo() != null;
                String videoDuration = null;
                String videoUrl = null;
                if (dataItem.getVideo() != null) {
                    // A null duration counts as 0. The value is read as milliseconds and shown as
                    // minutes and seconds. For example, 125000 ms becomes 125 s, which gives 2 min
                    // 5 s and the text 02’05’’. A duration of 100 minutes or more prints three
                    // digits.
                    Long duration = Optional.ofNullable(dataItem.getVideo().getDuration()).orElse(0L);
                    duration = duration / 1000;
                    videoDuration = String.format(Locale.getDefault(), "%02d’%02d’’", duration / 60, duration % 60);
                    videoUrl = dataItem.getVideo().getUrl();
                }
                // The arguments are positional, so their order must match CommunityItem's
                // constructor.
                CommunityItem item = new CommunityItem(contentId, isCollected, isLiked, collectCount, pictureUrl, title, headIcon, creatorKid, name, isOpened, isDeleted, isVideo, videoDuration, videoUrl, isAdmin);
                communityItems.add(item);
            }
        }
        return communityItems;
    }

    /**
     * After the superclass call, disposes every timer in copyTimers not yet disposed. A
     * null map or a null entry is skipped.
     */
    @Override
    public final void destroy() {
        super.destroy();
        if (this.copyTimers != null) {
            // Entries are disposed but not removed, and iterating the key set does not change the
            // map.
            Set<String> pkgs = this.copyTimers.keySet();
            for (String pkg : pkgs) {
                final Disposable dis = (Disposable) this.copyTimers.get(pkg);
                if (dis != null && !dis.isDisposed()) {
                    dis.dispose();
                }
            }
        }
    }

    public final void loadAds() {
        final ArrayList<String> adNiches = new ArrayList<>();
        // These two niche ids are the ones CommunityEventHandler mode 0 compares against. Changing
        // one here means changing it there too.
        adNiches.add("3FO4K4VYQUJ8");
        adNiches.add("3FO4K4VYQNU6");
        final Call call = new OtherRepository().requestAdInfo(adNiches);
        // The success path goes to handler mode 0. Failures go through the error handler built by
        // ObservableUtils with code 4 and this call.
        final CommunityEventHandler consumer = new CommunityEventHandler(this, 0);
        final ResultMapper errorHandler = ObservableUtils.createErrorHandler(4, call);
        final CallbackObserver observer = new CallbackObserver<>(consumer, errorHandler);
        call.subscribe(observer);
        disposer.add(observer);
    }

    public final void loadChallenges(final int index, final boolean isRefresh) {
        Call call = challengeRepository.requestShowList(index);
        // The challenge list uses consumer mode 3 and error code 7. isRefresh comes from
        // loadPage's reset flag.
        CommunityListConsumer consumer = new CommunityListConsumer(this, isRefresh, 3);
        ResultMapper errorHandler = ObservableUtils.createErrorHandler(7, call);
        CallbackObserver observer = new CallbackObserver<>(consumer, errorHandler);
        call.subscribe(observer);
        disposer.add(observer);
    }

    public final void collectPost(final int position, final String contentId) {
        final Call call = communityRepository.postCollect(contentId);
        // Success and failure both go to a ResultConsumer at the same row position. Only the mode
        // differs: 2 on success, 3 on failure.
        final ResultConsumer success = new ResultConsumer(this, position, 2);
        final ResultConsumer error = new ResultConsumer(this, position, 3);
        final CallbackObserver observer = new CallbackObserver<>(success, error);
        call.subscribe(observer);
        disposer.add(observer);
    }

    public final void loadPosts(final int index, String type, boolean isRefresh) {
        final Call call = communityRepository.getAllPosts(index, type);
        // The post list uses consumer mode 1 and error code 5. The fragment's own paged list in
        // requestData uses mode 0.
        final CommunityListConsumer consumer = new CommunityListConsumer(this, isRefresh, 1);
        final ResultMapper errorHandler = ObservableUtils.createErrorHandler(5, call);
        final CallbackObserver observer = new CallbackObserver<>(consumer, errorHandler);
        call.subscribe(observer);
        disposer.add(observer);
    }
}
