/*
 * Serves CommunityWaterFallFragment both as an activity result callback and as a swipe-refresh
 * listener. For results, mode 0 reads a filterTags integer list, replaces the fragment's filters
 * and reloads the community list. Any other mode reads an obsId, removes that row and posts a
 * decoration refresh. Only RESULT_OK results change anything, and onRefresh ignores mode.
 */
package com.alvera.app.scaffold.ui.community;

import android.app.Activity;
import android.os.Handler;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * ActivityResult and SwipeRefresh listener for use by CommunityWaterFallFragment.
 *
 */
public final class ResultRefreshListener implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public final int mode;

    public final CommunityWaterFallFragment fragment;

    public ResultRefreshListener(CommunityWaterFallFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (mode) {
            case 0: {
                ActivityResult result = (ActivityResult) object;
                // Any other result code leaves the filters and the list
                // unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ArrayList<Integer> filterTags = fragment.filterTags;
                    // The list is updated in place, so every holder of fragment.filterTags sees
                    // the new tags.
                    filterTags.clear();
                    filterTags.addAll(result.getData().getExtras().getIntegerArrayList("filterTags"));
                    // The reload starts only after the tags are replaced, and it passes true for a
                    // fresh load.
                    fragment.loadData(true);
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) object;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String obsId = result.getData().getExtras().getString("obsId");
                    // The row is found by obsId at result time, not by any position stored when
                    // the screen was opened.
                    int position = ((CommunityAdapter) fragment.adapter).indexOfId(obsId);
                    CommunityAdapter adapter = (CommunityAdapter) fragment.adapter;
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Posts DelayedActionRunnable mode 1 to rebuild the item decorations after the
                    // removal.
                    new Handler().post(new DelayedActionRunnable(fragment, 1));
                }
                return;
            }
        }
    }

    /**
     * mode does not affect onRefresh. Every swipe reloads the challenges from their first page, so
     * paging goes on from there.
     */
    @Override
    public final void onRefresh() {
        fragment.loadPage(true);
    }

}
