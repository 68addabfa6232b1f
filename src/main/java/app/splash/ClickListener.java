package app.splash;

import android.view.View;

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
            case 0:
                // A tap on the previewed image closes the preview.
                ((com.alvera.app.scaffold.ui.PreviewActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
