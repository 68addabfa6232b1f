/*
 * Handles clicks on several toolbar controls, with mode choosing the control. Mode 0 scrolls to
 * the top, 1 opens post creation for a logged-in user, and 2 opens FilterSheet with the current
 * tags. Mode 3 switches to the community list, and any other mode switches to the challenge list.
 */
package com.alvera.app.scaffold.ui.community;

import android.content.Intent;
import android.view.View;

import binding.CommunityFragmentBinding;
import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.post.PostActivity;
import com.alvera.app.scaffold.view.FilterSheet;

/**
 * OnClick callback for toolbar events.
 *
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final int mode;

    public final CommunityWaterFallFragment fragment;

    public ToolbarClickListener(CommunityWaterFallFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                fragment.scrollToTop();
                return;
            }
            case 1: {
                // A guest is sent to login instead, and no click is logged.
                if (App.isLoggedIn()) {
                    App.instance.logClick("tabbar_click_create_new_post", null);
                    PostActivity.start(fragment.activity, null, null, null, null);
                } else {
                    fragment.startLogin(false, true);
                }
                return;
            }
            case 2: {
                App.instance.logClick("home_click_filter", fragment.currentTab);
                Intent intent = new Intent(fragment.activity, FilterSheet.class);
                intent.putIntegerArrayListExtra("filterTags", fragment.filterTags);
                // The result comes back through activityLauncher. Calling
                // overridePendingTransition after launch replaces the default animation with a
                // fade in and fade out.
                fragment.activityLauncher.launch(intent);
                fragment.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
            case 3: {
                // Mode 3 and the default branch mirror each other. They swap the title styles and
                // list visibility (0 is VISIBLE, 8 is GONE), and they show the filter bar only
                // with the community list.
                CommunityWaterFallFragment.applyTabStyle(((CommunityFragmentBinding) fragment.binding).communityTabTitle, true);
                CommunityWaterFallFragment.applyTabStyle(((CommunityFragmentBinding) fragment.binding).challengeTabTitle, false);
                ((CommunityFragmentBinding) fragment.binding).communityList.setVisibility(0);
                ((CommunityFragmentBinding) fragment.binding).challengeList.setVisibility(8);
                ((CommunityFragmentBinding) fragment.binding).filterBar.setVisibility(0);
                return;
            }
            default: {
                CommunityWaterFallFragment.applyTabStyle(((CommunityFragmentBinding) fragment.binding).communityTabTitle, false);
                CommunityWaterFallFragment.applyTabStyle(((CommunityFragmentBinding) fragment.binding).challengeTabTitle, true);
                ((CommunityFragmentBinding) fragment.binding).communityList.setVisibility(8);
                ((CommunityFragmentBinding) fragment.binding).challengeList.setVisibility(0);
                ((CommunityFragmentBinding) fragment.binding).filterBar.setVisibility(8);
                // The list is loaded only while challengePage is 0. Otherwise the existing list is
                // kept.
                if (fragment.challengePage == 0) {
                    // The true flag asks for the first challenge page.
                    fragment.loadPage(true);
                }
                return;
            }
        }
    }

}
