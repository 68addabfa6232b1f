package app.splash;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alvera.app.scaffold.ui.me.profile.ProfileActivity;
import com.alvera.app.scaffold.ui.message.MessageActivity;
import com.alvera.app.scaffold.ui.settings.AboutActivity;
import com.alvera.app.scaffold.ui.settings.ProfileEditActivity;
import com.alvera.capp.R;

import app.dialog.UpdateDialog;
import follow.FollowItem;
import settings.ProfileEditPresenter;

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
            case 4:
                // A follow list row's avatar opens that user's profile.
                ProfileActivity.start(view.getContext(), ((FollowItem) target).userId);
                break;
            case 13: {
                // About: a newer version offers the update, otherwise says this one is the latest.
                AboutActivity about = (AboutActivity) target;
                if (about.versionChecked) {
                    new UpdateDialog(about).show();
                } else {
                    about.showToast(about.getString(R.string.about_latest_version));
                }
                break;
            }
            case 14:
                ((ProfileEditPresenter) ((ProfileEditActivity) target).presenter).save();
                break;
            case 16: {
                // The bell on the home screen opens the message centre.
                Context context = (Context) target;
                context.startActivity(new Intent(context, MessageActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
