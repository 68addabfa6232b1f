package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A posted action picked by id. 1 shows a sheet fragment (target) in the fragment manager under a
 * tag, on the back stack so that dismissing the sheet pops it.
 */
public final class ShowSheetTask implements Runnable {
    public final Object target;
    public final int id;
    public final Object manager;
    public final Object tag;

    public ShowSheetTask(Object target, int id, Object manager, Object tag) {
        this.target = target;
        this.id = id;
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void run() {
        switch (id) {
            case 1:
                ((FragmentManager) manager).beginTransaction()
                        .add((Fragment) target, (String) tag)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
