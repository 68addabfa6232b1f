/*
 * Runs one of two teardown steps for an ActionSheet, picked by the index given at construction.
 * This lets one Runnable class be posted for either step.
 */
package app.dialog;

import androidx.fragment.app.FragmentManager;

import com.alvera.app.scaffold.view.ActionSheet;

public final class ActionSheetTask implements Runnable {

    public final int index;

    public final ActionSheet sheet;

    public ActionSheetTask(ActionSheet actionSheet, int index) {
        this.index = index;
        this.sheet = actionSheet;
    }

    @Override
    public final void run() {
        ActionSheet actionSheet = this.sheet;
        switch (index) {
            case 0:
                // Index 0 only detaches the sheet's root layout from the decor view, and the
                // fragment stays attached.
                actionSheet.decorView.removeView(actionSheet.rootLayout);
                break;
            default:
                FragmentManager fragmentManager = actionSheet.getFragmentManager();
                // Any other index pops the back stack and then removes the sheet fragment itself.
                // commitAllowingStateLoss lets the removal go through even after the host's state
                // has been saved.
                fragmentManager.popBackStack();
                FragmentManager supportFragmentManager = actionSheet.getFragmentManager();
                supportFragmentManager.beginTransaction().remove(actionSheet).commitAllowingStateLoss();
                break;
        }
    }
}
