/*
 * Keeps the render activity's step in line with its fragment back stack, and closes the activity
 * when the stack empties.
 */
package app.render.ui;

import androidx.fragment.app.FragmentManager;

import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;

public final class RenderBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final RenderProcessActivity activity;

    public RenderBackStackListener(RenderProcessActivity act) {
        this.activity = act;
    }

    @Override
    public void onBackStackChanged() {
        // At depth 1 a still-set design list fragment is dropped, and at depth 2 a detail
        // fragment; each drop happens once, decrementing step and refreshing the step view.
        switch (activity.fragmentManager.getBackStackEntryCount()) {
            case 0:
                activity.finish();
                return;

            case 1:
                if (activity.designListFragment != null) {
                    activity.designListFragment = null;
                    --activity.step;
                    activity.showStep();
                }
                return;

            // Falls through to default, which only returns.
            case 2:
                if (activity.detailFragment != null) {
                    activity.detailFragment = null;
                    --activity.step;
                    activity.showStep();
                }
            default:
                return;
        }
    }
}
