package androidx.activity;

import android.view.View;

import com.alvera.app.scaffold.ui.post.edit.PostEditFragment;

/**
 * A delayed action picked by id; target is the screen it acts on.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int id;

    public b_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 12: {
                // The challenge tip of the post form goes away after a few seconds.
                PostEditFragment fragment = (PostEditFragment) target;
                if (fragment.binding != null) {
                    fragment.binding.challengeTip.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }
}
