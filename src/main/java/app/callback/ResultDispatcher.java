package app.callback;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.alvera.app.scaffold.http.data.ConfigData;
import com.alvera.app.scaffold.ui.message.system.MessageSystemAdapter;
import com.alvera.app.scaffold.ui.settings.AboutActivity;
import com.alvera.app.scaffold.ui.settings.ProfileEditActivity;
import com.alvera.app.scaffold.view.htmltextview.OnClickATagListener;

import app.event.EventRecord;
import app.log.AppLog;
import app.message.MessageItem;
import app.message.SystemItemClickListener;
import binding.AboutBinding;
import functions.Consumer;

/**
 * Handles a request's result by id; target is the presenter or screen, extra what the request was for.
 */
public final class ResultDispatcher implements Consumer<Object>, OnClickATagListener, ActivityResultCallback<Object> {
    public final int id;
    public final Object target;
    public final Object extra;

    public ResultDispatcher(int id, Object target, Object extra) {
        this.id = id;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void accept(Object value) {
        switch (id) {
            case 5:
                // A session (extra) was marked read: the tab bar's unread dot reloads.
                AppLog.post(new EventRecord(0, (String) extra, true));
                break;
            case 8: {
                // About: a config version above this build's 415 shows the red dot.
                ConfigData.Version version = ((ConfigData) value).getVersion();
                AboutActivity about = (AboutActivity) target;
                about.versionChecked = version != null && version.getVersionCode() != null && version.getVersionCode() > 415;
                ((AboutBinding) extra).redDot.setVisibility(about.versionChecked ? View.VISIBLE : View.GONE);
                break;
            }
            case 9:
                // The camera saved the avatar photo to the Uri in extra.
                if (Boolean.TRUE.equals(value)) {
                    ProfileEditActivity activity = (ProfileEditActivity) target;
                    activity.updateAvatar(activity.avatarView, (Uri) extra);
                }
                break;
            default:
                break;
        }
    }

    /** An activity result (id 9) is handled as a result. */
    @Override
    public void onActivityResult(Object result) {
        accept(result);
    }

    /** A link in a system notice (id 6): the notice is marked read and the link followed. */
    @Override
    public boolean onClick(View widget, String spannedText, String href) {
        switch (id) {
            case 6:
                SystemItemClickListener.markRead((MessageSystemAdapter.SystemItemDelegate) target, (MessageItem) extra, href);
                return true;
            default:
                return false;
        }
    }
}
