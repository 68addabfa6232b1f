package app.detail;

import android.view.View;

import com.alvera.app.scaffold.ui.community.AdEntity;
import com.alvera.app.scaffold.ui.community.CommunityWaterFallFragment;

import app.log.a0_2;

/**
 * A click handler picked by id; target is the screen it acts on, arg what was clicked.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;
    public final Object arg;

    public TitleClickListener(int id, Object target, Object arg) {
        this.id = id;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                // The community banner ad opens its link.
                a0_2.l0(((CommunityWaterFallFragment) target).activity, ((AdEntity) arg).link);
                break;
            default:
                break;
        }
    }
}
