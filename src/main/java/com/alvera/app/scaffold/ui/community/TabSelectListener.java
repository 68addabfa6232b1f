/*
 * On each tab selection, maps positions 0 to 2 to a currentTab label, logs the click with it,
 * derives orderType from the position and reloads the list fresh. Reselect and unselect do
 * nothing.
 */
package com.alvera.app.scaffold.ui.community;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.CommunityRepository;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab select listener for use by CommunityWaterFallFragment.
 *
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final CommunityWaterFallFragment fragment;

    public TabSelectListener(CommunityWaterFallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // A position outside 0 to 2 leaves currentTab unchanged, so the log shows the previous
        // tab, while orderType still comes from the raw position.
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    fragment.currentTab = "followings";
                }
            } else {
                fragment.currentTab = "editor_picks";
            }
        } else {
            fragment.currentTab = "all";
        }
        App.instance.logClick("home_click_tab", fragment.currentTab);
        fragment.orderType = CommunityRepository.OrderType.from(tab.getPosition());
        fragment.loadData(true);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

}
