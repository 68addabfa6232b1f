/*
 * Delivers a loaded list page to the view of CommunityPresenter, with mode fixing how the untyped
 * payload is read. Modes 0 to 2 cast the payload to CommunityListData, convert it with
 * CommunityPresenter.toCommunityItems, and pass the items, hasMore and refresh to onListLoaded.
 * Any other mode reads ChallengeListData, builds one Challenge row per item and pushes the rows
 * into the fragment's challengeAdapter. The view must be a BaseWaterFallFragment, or a
 * CommunityWaterFallFragment for challenges, or the casts throw ClassCastException.
 */
package com.alvera.app.scaffold.ui.community;

import binding.CommunityFragmentBinding;
import app.challenge.ui.Challenge;
import com.alvera.app.scaffold.http.data.ChallengeListData;
import com.alvera.app.scaffold.http.data.CommunityListData;
import com.alvera.app.scaffold.ui.base.BaseWaterFallFragment;
import com.alvera.capp.R;

import functions.Consumer;

import java.util.Optional;

import java.util.ArrayList;

import app.download.FormatUtils;
import app.download.JsonUtil;
import app.download.ResourceUtils;

/**
 * Consumer that hands loaded community or challenge lists to the view of CommunityPresenter.
 */
public final class CommunityListConsumer implements Consumer<Object> {

    /**
     * Set once in the constructor, so one instance always decodes one kind of payload.
     */
    public final int mode;

    public final CommunityPresenter presenter;

    /**
     * Forwarded unchanged to onListLoaded or challengeAdapter.setData; this class does not
     * interpret it.
     */
    public final boolean refresh;

    public CommunityListConsumer(CommunityPresenter presenter, boolean refresh, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Object object) {
        // Modes 0 and 2 run identical steps; mode 1 differs only in the extra refresh() call.
        switch (mode) {
            case 0: {
                CommunityListData data = (CommunityListData) object;
                ArrayList list = CommunityPresenter.toCommunityItems(data);
                boolean hasMore = data.getHasMore();
                ((BaseWaterFallFragment) presenter.communityView).onListLoaded(list, hasMore, refresh);
                return;
            }
            case 1: {
                CommunityListData data = (CommunityListData) object;
                ArrayList list = CommunityPresenter.toCommunityItems(data);
                boolean hasMore = data.getHasMore();
                CommunityView communityView = presenter.communityView;
                ((BaseWaterFallFragment) communityView).onListLoaded(list, hasMore, refresh);
                // Runs after onListLoaded, so the view has already received the new items when it
                // refreshes.
                communityView.refresh();
                return;
            }
            case 2: {
                CommunityListData data = (CommunityListData) object;
                ArrayList list = CommunityPresenter.toCommunityItems(data);
                boolean hasMore = data.getHasMore();
                ((BaseWaterFallFragment) presenter.communityView).onListLoaded(list, hasMore, refresh);
                return;
            }
            default: {
                // Every mode other than 0, 1 and 2 lands here, so the payload must then be
                // ChallengeListData.
                ChallengeListData data = (ChallengeListData) object;
                ArrayList list = new ArrayList<>();
                for (ChallengeListData.Item item : data.getResult()) {
                    // Fills the {{_start}} and {{_end}} placeholders of a resource template with
                    // the start and end times formatted as MM/dd.
                    String period = ResourceUtils.resolveString(R.string.capp_3852f28a8)
                            .replace("{{_start}}", FormatUtils.formatDate("MM/dd", item.getStartTime()))
                            .replace("{{_end}}", FormatUtils.formatDate("MM/dd", item.getEndTime()));
                    // The clock is read again for each item, so each item's state is judged
                    // against its own reading.
                    long currentTimeMillis = System.currentTimeMillis();
                    String status;
                    int state;
                    // Start strictly after now gives state 0 and end strictly before now gives
                    // state 2. A time equal to the start or the end falls to state 1.
                    if (item.getStartTime() > currentTimeMillis) {
                        // not started yet
                        status = "";
                        state = 0;
                    } else if (item.getEndTime() < currentTimeMillis) {
                        // already finished
                        status = ResourceUtils.resolveString(R.string.capp_07ced14e0);
                        state = 2;
                    } else {
                        // running: show the remaining days
                        status = ResourceUtils.resolveString(R.string.capp_a50b66728)
                                .replace("{{_num}}",
                                String.valueOf((item.getEndTime().longValue() - currentTimeMillis) / 86400000L));
                        state = 1;
                    }
                    // The item's config JSON is parsed with Gson for each item only to read
                    // header.getPoster(), which is then passed through FormatUtils.toHttps.
                    String poster = FormatUtils.toHttps(JsonUtil.gson.fromJson(item.getConfig(), CommunityPresenter.ChallengeConfig.class).header
                            .getPoster());
                    String obsChallengeId = item.getObsChallengeId();
                    // The full challenge name wins; the short name is used only when the full name
                    // is null.
                    String name = Optional.ofNullable(item.getFullChallengeName())
                            .orElse(item.getChallengeName());
                    String challengeDescription = item.getChallengeDescription();
                    String contentCount = ResourceUtils.resolveString(R.string.capp_2f1250ff7).replace("{{_num}}", "" + item.getContentCount());
                    list.add(new Challenge(obsChallengeId, poster, period, name, contentCount, challengeDescription, status, state));
                }
                // challengeHasMore follows hasMore, so LoadMoreScrollListener asks for another page
                // only while more pages are reported.
                boolean hasMore = data.getHasMore();
                // This cast is narrower than the BaseWaterFallFragment casts in the other modes,
                // because challengeAdapter and the challenge flags exist only on
                // CommunityWaterFallFragment.
                CommunityWaterFallFragment fragment = (CommunityWaterFallFragment) presenter.communityView;
                fragment.challengeAdapter.setData(list, refresh, hasMore);
                ((CommunityFragmentBinding) fragment.binding).challengeList.setRefreshing(false);
                fragment.challengeLoading = false;
                fragment.challengeHasMore = hasMore;
                return;
            }
        }
    }

}
