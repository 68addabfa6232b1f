package app.splash;

import android.view.View;

import com.alvera.app.scaffold.ui.base.BaseWaterFallFragment;

/**
 * A click handler whose action is picked by id; target is the screen or item it acts on.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public ClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                // The empty view's button of a waterfall list.
                ((BaseWaterFallFragment) target).refresh2();
                break;
            default:
                break;
        }
    }
}
