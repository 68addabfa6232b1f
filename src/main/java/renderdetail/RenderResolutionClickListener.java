/*
 * Marks the clicked resolution tag as the only selected one in the given set, then asks the
 * fragment to recount coupons for that resolution's index.
 */
package renderdetail;

import android.view.View;

import com.alvera.app.scaffold.ui.render.process.render.RenderDetailFragment;
import com.alvera.app.scaffold.view.SelectTag;

import java.util.Set;

/**
 * Picks one resolution: only its tag stays selected, and the coupons are counted again for it.
 */
public final class RenderResolutionClickListener implements View.OnClickListener {
    public final RenderDetailFragment fragment;
    public final SelectTag tag;
    public final Set<SelectTag> tags;
    public final int index;

    public RenderResolutionClickListener(RenderDetailFragment fragment, SelectTag tag, Set<SelectTag> tags, int index) {
        this.fragment = fragment;
        this.tag = tag;
        this.tags = tags;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Tags are compared by identity, so if the clicked tag is not in the set, every tag ends
        // up unselected.
        for (SelectTag other : tags) {
            other.setSelect(other == tag);
        }
        fragment.refreshCoupons(index);
    }
}
