/*
 * Logs which workspace tab the user selects; reselection and unselection do nothing.
 */
package com.alvera.app.scaffold.ui.workspace;

import com.alvera.app.scaffold.common.App;
import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Position 0 logs the videos tab; any other position logs the projects tab.
        if (tab.getPosition() == 0) {
            App.instance.logClick("workspace_my_videos", null);
        } else {
            App.instance.logClick("workspace_my_projects", null);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
