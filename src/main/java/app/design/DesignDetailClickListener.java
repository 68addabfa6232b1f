/*
 * One click handler class serves several controls on the design detail screen, and the action code
 * given at construction picks what a click does. Codes 3 and 2 open login with true or false. Code
 * 1 slides the navigation content out and fades the navigation layout. Code 0 reverses that. Any
 * other code shows the refresh indicator and asks the presenter to reload the current design id.
 */
package app.design;

import android.animation.ObjectAnimator;
import android.view.View;

import app.download.ResourceUtils;

import com.alvera.app.scaffold.ui.design.DesignDetailActivity;
import com.alvera.capp.R;

public final class DesignDetailClickListener implements View.OnClickListener {
    public final int action;
    public final DesignDetailActivity activity;

    public DesignDetailClickListener(DesignDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 3:
                this.activity.openLogin(true);
                return;
            case 2:
                this.activity.openLogin(false);
                return;
            case 1: {
                DesignDetailActivity activity = this.activity;
                // The content parent is shifted right by the right-nav width dimension, which case
                // 0 undoes by animating translationX back to 0.
                ObjectAnimator.ofFloat(activity.findViewById(R.id.design_detail_navigation_content_parent), "translationX", new float[]{ResourceUtils.resolveDimension(R.dimen.design_detail_right_nav_width)}).start();
                ObjectAnimator alpha = ObjectAnimator.ofFloat(activity.navigationLayout, "alpha", new float[]{1f, 0f});
                // The fade runs from fully opaque to transparent, and the work to do after it ends
                // is handed to the activity's NavigationHideListener.
                alpha.addListener(new DesignDetailActivity.NavigationHideListener(activity));
                alpha.start();
                return;
            }
            case 0: {
                DesignDetailActivity activity = this.activity;
                // The layout is made visible before its alpha animates from 0 to 1, because a
                // fade-in on a view that is not visible would not be seen.
                activity.navigationLayout.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(activity.findViewById(R.id.design_detail_navigation_content_parent), "translationX", new float[]{0f}).start();
                ObjectAnimator.ofFloat(activity.navigationLayout, "alpha", new float[]{0f, 1f}).start();
                return;
            }
            // Shows the refresh indicator, then reloads. This assumes the presenter is a
            // DesignDetailPresenter.
            default: {
                DesignDetailActivity activity = this.activity;
                activity.contentView.setRefreshing(true);
                ((DesignDetailPresenter) activity.presenter).loadDesign(activity.designId);
                return;
            }
        }
    }

}
