/*
 * Routes a click on a Me page row to the screen for the listener's id; one listener serves one id,
 * and every Intent or web page is opened from the fragment's activity.
 */
package me;

import android.content.Intent;
import android.view.View;

import com.alvera.app.scaffold.ui.collect.PostAndCollectActivity;
import com.alvera.app.scaffold.ui.follow.FollowListActivity;
import com.alvera.app.scaffold.ui.me.MeFragment;
import com.alvera.app.scaffold.ui.settings.ProfileEditActivity;
import com.alvera.app.scaffold.ui.settings.SettingsActivity;
import com.alvera.app.scaffold.ui.web.TaskCenterActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.capp.R;

/**
 * The Me page's rows: 0 task centre, 1 my posts, 2 avatar, 3 name and 6 edit open the profile
 * editor, 4 the membership page, 5 settings, 7 my collections, 8 followers, 9 following.
 */
public final class MeClickListener implements View.OnClickListener {
    public final MeFragment fragment;
    /**
     * Any id without its own case, including 2, 3 and 6 and any unknown id, falls to the default
     * branch and opens the profile editor.
     */
    public final int id;

    public MeClickListener(MeFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                fragment.startActivity(new Intent(fragment.activity, TaskCenterActivity.class));
                break;
            case 1:
                // Posts and collections open the same PostAndCollectActivity; the two differ only
                // in the string resource put in the type extra.
                fragment.startActivity(new Intent(fragment.activity, PostAndCollectActivity.class)
                        .putExtra("type", fragment.getString(R.string.capp_6bdcdeabd)));
                break;
            case 7:
                fragment.startActivity(new Intent(fragment.activity, PostAndCollectActivity.class)
                        .putExtra("type", fragment.getString(R.string.a4_my_collections)));
                break;
            case 8:
            // Both ids share one branch; the extra is computed from the id, so 8 sends type 1 and
            // 9 sends type 0.
            case 9:
                // FollowListActivity: type 1 lists followers, 0 the users followed.
                fragment.startActivity(new Intent(fragment.activity, FollowListActivity.class).putExtra("type", id == 8 ? 1 : 0));
                break;
            case 4:
                // The membership page is a relative path handed to WebActivity.openUrl rather than
                // an Intent for a local screen.
                WebActivity.openUrl(fragment.activity, "/pub/mobile/h5/subscription");
                break;
            case 5:
                fragment.startActivity(new Intent(fragment.activity, SettingsActivity.class));
                break;
            default:
                // Reached by the avatar, name and edit rows.
                fragment.startActivity(new Intent(fragment.activity, ProfileEditActivity.class));
                break;
        }
    }
}
