package androidx.emoji2.text;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A posted fragment action picked by id: 1 shows the fragment (an ActionSheet) under the tag, on
 * the back stack so Back dismisses it.
 */
public final class g implements Runnable {
    public final Fragment fragment;
    public final int id;
    public final FragmentManager manager;
    public final String tag;

    public g(Fragment fragment, int id, FragmentManager manager, String tag) {
        this.fragment = fragment;
        this.id = id;
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void run() {
        switch (id) {
            case 1:
                manager.beginTransaction().add(fragment, tag).addToBackStack(null).commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
