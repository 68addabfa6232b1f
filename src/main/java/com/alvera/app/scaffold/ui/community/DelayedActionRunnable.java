/*
 * Performs deferred UI steps on CommunityWaterFallFragment, with mode choosing the step. Mode 0
 * shows the reward tip banner and posts a mode 2 instance on the banner view to hide it five
 * seconds later. Mode 1 recomputes the list's item decorations, and every other mode hides the
 * banner.
 */
package com.alvera.app.scaffold.ui.community;

import binding.CommunityFragmentBinding;
import com.alvera.capp.R;

import app.download.FormatUtils;
import app.download.ResourceUtils;
import app.download.RewardHolder;

/**
 * This runnable does delayed operations for CommunityWaterFallFragment.
 *
 */
public final class DelayedActionRunnable implements Runnable {

    public final int mode;

    public final CommunityWaterFallFragment fragment;

    public DelayedActionRunnable(CommunityWaterFallFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // If the fragment is detached or RewardHolder.info is null, nothing is shown, no
                // hide is scheduled and bannerShown keeps its value.
                if (!fragment.isDetached() && RewardHolder.info != null) {
                    ((CommunityFragmentBinding) fragment.binding).rewardTip.setVisibility(0);
                    // hide the banner again after five seconds
                    ((CommunityFragmentBinding) fragment.binding).rewardTip.postDelayed(new DelayedActionRunnable(fragment, 2), 5000L);
                    ((CommunityFragmentBinding) fragment.binding).rewardTipText.setText(FormatUtils.highlightReward(ResourceUtils.resolveString(R.string.capp_187d466ac)));
                    fragment.bannerShown = true;
                }
                return;
            }
            case 1: {
                // Posted after a row is removed, as in ResultRefreshListener, so the decorations
                // are recomputed for the shifted positions.
                fragment.getRecyclerView().recyclerView.invalidateItemDecorations();
                return;
            }
            default: {
                ((CommunityFragmentBinding) fragment.binding).rewardTip.setVisibility(8);
                return;
            }
        }
    }

}
