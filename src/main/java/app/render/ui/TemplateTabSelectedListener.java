/*
 * Scrolls the fragment's template list when a tab is chosen: tab 0 goes to the top and any other
 * tab to item position + 1. It sets tabScrolling, which the list's scroll listener checks before
 * changing tabs.
 */
package app.render.ui;

import com.alvera.app.scaffold.ui.render.template.TemplateSelectFragment;
import com.google.android.material.tabs.TabLayout;


public final class TemplateTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final TemplateSelectFragment fragment;
    public final int position;

    public TemplateTabSelectedListener(TemplateSelectFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // scrolling is set while the list is moving, so tab selections made by the scroll
        // listener do not start another scroll.
        if (this.fragment.scrolling){
            return;
        }
        this.fragment.tabScrolling = true;
        if (tab.getPosition() == 0) {
            this.fragment.binding.templateList.smoothScrollToPosition(0);
        } else {
            // For example, with position 3 the list scrolls to item 4.
            this.fragment.binding.templateList.smoothScrollToPosition(position + 1);
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

}
