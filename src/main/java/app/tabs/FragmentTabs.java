/*
 * Shows one fragment at a time in the tab_frame container. The constructor adds every fragment
 * hidden and then calls select(0) to show the first. select shows the fragment at the given index,
 * hides all the others and records the index in position.
 */
package app.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alvera.capp.R;

import java.util.ArrayList;

public final class FragmentTabs {

    public ArrayList<Fragment> items;

    public final int frameId;

    public final FragmentManager manager;

    public int position;

    public FragmentTabs(FragmentManager fragmentManager, ArrayList<Fragment> arrayList) {
        this.manager = fragmentManager;
        this.frameId = R.id.tab_frame;
        this.items = arrayList;
        // Add every fragment to the tab frame, hidden at first.
        for (Fragment fragment : arrayList) {
            FragmentTransaction transaction = this.manager.beginTransaction();
            transaction.add(this.frameId, fragment, null);
            transaction.hide(fragment);
            // commit throws if the manager's state has already been saved, unlike the
            // commitAllowingStateLoss used in select.
            transaction.commit();
        }
        // With an empty list, select(0) commits nothing but still sets position to 0.
        select(0);
    }

    public final void select(int index) {
        // An index outside 0..size-1 hides every fragment and position still takes that index. For
        // example, select(3) on three tabs leaves the frame empty.
        for (int i = 0; i < this.items.size(); i++) {
            FragmentTransaction transaction = this.manager.beginTransaction();
            Fragment fragment = this.items.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            // Each fragment gets its own transaction, so a switch across three tabs commits three
            // times.
            transaction.commitAllowingStateLoss();
        }
        this.position = index;
    }
}
