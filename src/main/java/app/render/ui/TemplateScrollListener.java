package app.render.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvera.app.scaffold.ui.render.template.TemplateSelectFragment;
import com.google.android.material.tabs.TabLayout;


/**
 * Selects firstTab or otherTab as the list scrolls past threshold, and records the scroll state
 * for the tab listener.
 */
public final class TemplateScrollListener extends RecyclerView.OnScrollListener {

    public final int threshold;
    public final TabLayout.Tab firstTab;
    public final TabLayout.Tab otherTab;
    public final TemplateSelectFragment fragment;

    public TemplateScrollListener(TemplateSelectFragment fragment, int threshold, TabLayout.Tab firstTab, TabLayout.Tab otherTab) {
        this.fragment = fragment;
        this.threshold = threshold;
        this.firstTab = firstTab;
        this.otherTab = otherTab;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any state other than idle (dragging or settling) sets scrolling, so tab selections
        // are ignored until the list stops.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.scrolling = true;
        } else {
            this.fragment.scrolling = false;
        }
        // Only a user drag clears tabScrolling, so tab syncing resumes after a tab-started scroll once
        // the user drags the list.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
            this.fragment.tabScrolling = false;
        }
    }

    // Keeps the selected tab in step with the list unless a tab click started the scroll.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.fragment.tabScrolling) {
            return;
        }
        // The position is -1 when no item is fully visible, and that selects otherTab.
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() > this.threshold) {
            this.fragment.binding.tabLayout.selectTab(this.firstTab);
        } else {
            this.fragment.binding.tabLayout.selectTab(this.otherTab);
        }
    }

}
