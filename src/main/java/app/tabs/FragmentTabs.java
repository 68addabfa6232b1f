package app.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alvera.capp.R;

import java.util.ArrayList;

public final class FragmentTabs {

    /**
     * Holds the fragment list, or the newest chunk when built with the no-arg constructor.
     */
    public Object items;

    public final int frameId;

    public final Object manager;

    public int position;

    public FragmentTabs(FragmentManager fragmentManager, ArrayList<Fragment> arrayList) {
        this.manager = fragmentManager;
        this.frameId = R.id.tab_frame;
        this.items = arrayList;
        // Add every fragment to the tab frame, hidden at first.
        for (Fragment fragment : arrayList) {
            FragmentTransaction transaction = ((FragmentManager) this.manager).beginTransaction();
            transaction.add(this.frameId, fragment, null);
            transaction.hide(fragment);
            transaction.commit();
        }
        // Showing tab 0 right away leaves exactly one fragment visible; an empty list shows
        // nothing.
        select(0);
    }

    // Appends to a chunked array; a full chunk links to the next one through its last slot.
    public final void add(Object obj) {
        int position = this.position;
        int chunkSize = this.frameId;
        // With frameId 4 each chunk has 5 slots. Adds fill slots 0–3; the fifth add links a fresh
        // chunk from slot 4 and writes to its slot 0.
        if (position == chunkSize) {
            Object[] objArr = new Object[chunkSize + 1];
            ((Object[]) this.items)[chunkSize] = objArr;
            this.items = objArr;
            position = 0;
        }
        Object chunk = this.items;
        int next = position + 1;
        ((Object[]) chunk)[position] = obj;
        this.position = next;
    }

    /**
     * Shows the fragment at index and hides all others, using one committed transaction per
     * fragment. An index outside the list hides every fragment but is still stored in position.
     */
    public final void select(int index) {
        for (int i = 0; i < ((ArrayList) this.items).size(); i++) {
            FragmentTransaction transaction = ((FragmentManager) this.manager).beginTransaction();
            Fragment fragment = (Fragment) ((ArrayList) this.items).get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        this.position = index;
    }

    /**
     * Chunk mode: manager and items both start on the first chunk. manager keeps the head while
     * items moves on to the newest chunk.
     */
    public FragmentTabs() {
        this.frameId = 4;
        Object[] objArr = new Object[frameId + 1];
        this.manager = objArr;
        this.items = objArr;
    }
}
