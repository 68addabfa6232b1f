/*
 * Handles taps on a community list row, with mode picking the action. In every branch
 * adapter.itemListener is cast to CommunityWaterFallFragment. Mode 0 requests a collect through
 * presenter2.collectPost. Mode 1 needs a logged-in user and opens an ActionSheet whose options
 * depend on the row's current flags and owner. Every other mode opens the profile of the row's
 * author.
 */
package com.alvera.app.scaffold.ui.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alvera.app.scaffold.utils.CommonUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.me.profile.ProfileActivity;
import com.alvera.app.scaffold.view.ActionSheet;
import com.alvera.capp.R;

import util.StringUtils;

import java.util.ArrayList;
import app.dialog.ShowSheetTask;

/**
 * ListItem action button click listener in Community list.
 */
public final class ItemActionClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor; it selects the branch in onClick.
     */
    public final int mode;

    public final CommunityAdapter adapter;

    public final CommunityItem item;

    /**
     * Constructor.
     */
    public ItemActionClickListener(CommunityAdapter adapter, CommunityItem item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                String id = item.contentId;
                CommunityWaterFallFragment fragment = (CommunityWaterFallFragment) adapter.itemListener;
                // This branch sets collectPending but never clears it, so taps after the first are
                // ignored until other code resets the flag.
                if (!fragment.collectPending) {
                    App.instance.logClick("home_click_collect", fragment.currentTab);
                    // The index is looked up by contentId at click time, so it matches the
                    // adapter's current order even if rows have moved.
                    int position = ((CommunityAdapter) fragment.adapter).indexOfId(id);
                    fragment.presenter2.collectPost(position, id);
                    fragment.collectPending = true;
                }
                return;
            }
            case 1: {
                String id = item.contentId;
                CommunityWaterFallFragment fragment = (CommunityWaterFallFragment) adapter.itemListener;
                // A guest is sent to login and gets no sheet and no click log.
                if (!App.isLoggedIn()) {
                    fragment.startLogin(false, true);
                } else {
                    App.instance.logClick("home_click_more", fragment.currentTab);
                    int position = ((CommunityAdapter) fragment.adapter).indexOfId(id);
                    // The row is read again from adapter.items, so the options reflect its current
                    // collected and liked state rather than the captured item.
                    CommunityItem target = (CommunityItem) ((CommunityAdapter) fragment.adapter).items.get(position);
                    ArrayList<String> list = new ArrayList<>();
                    // Titles are added in a fixed order: collect toggle, comment, like toggle,
                    // optional copy, then delete or report. Without copy, the last title moves
                    // from index 4 to 3.
                    if (target.collected) {
                        list.add(fragment.getString(R.string.capp_59c2b547d));
                    } else {
                        list.add(fragment.getString(R.string.capp_e64ffa09e));
                    }
                    list.add(fragment.getString(R.string.capp_comment));
                    if (target.liked) {
                        list.add(fragment.getString(R.string.capp_ccbb850e0));
                    } else {
                        list.add(fragment.getString(R.string.capp_713c2827c));
                    }
                    if (target.copyable) {
                        list.add(fragment.getString(R.string.capp_copy));
                    }
                    String obsKId = App.instance.getUserInfo().getObsKId();
                    // own content can be deleted, others only reported
                    if (StringUtils.isEqual(target.userId, obsKId)) {
                        list.add(fragment.getString(R.string.capp_delete));
                    } else {
                        list.add(fragment.getString(R.string.capp_b6246172a));
                    }
                    FragmentActivity activity = fragment.activity;
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    String[] titles = list.toArray(new String[0]);
                    CommunityActionListener listener = new CommunityActionListener(fragment, position, target);
                    String name = ActionSheet.class.getName();
                    // The bundle carries a null cancel title, the option titles, and a flag that
                    // lets the sheet close on an outside touch.
                    Bundle bundle = CommonUtils.bundleOf("cancel_button_title", null);
                    bundle.putStringArray("other_button_titles", titles);
                    bundle.putBoolean("cancelable_ontouchoutside", true);
                    ActionSheet sheet = (ActionSheet) Fragment.instantiate(activity, name, bundle);
                    sheet.listener = listener;
                    // Showing is skipped once the manager has saved its state, where a fragment
                    // transaction would fail. dismissed is cleared before the show is posted.
                    if (sheet.dismissed && !supportFragmentManager.isStateSaved()) {
                        sheet.dismissed = false;
                        // The new Handler posts the show to a later turn of the current thread's
                        // looper.
                        new Handler()
                                .post(new ShowSheetTask(sheet, 1, supportFragmentManager, "actionSheet"));
                    }
                }
                return;
            }
            // Mode 2 and the default branch run the same step: opening ProfileActivity for the
            // row's userId.
            case 2: {
                String userId = item.userId;
                ProfileActivity.start(((CommunityWaterFallFragment) adapter.itemListener).activity, userId);
                return;
            }
            default: {
                String userId = item.userId;
                ProfileActivity.start(((CommunityWaterFallFragment) adapter.itemListener).activity, userId);
                return;
            }
        }
    }

}
