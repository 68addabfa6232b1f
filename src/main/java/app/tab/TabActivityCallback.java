/*
 * One callback object plays several roles for the tab activity, chosen by where it is registered
 * and by its kind code. As a task listener, it uploads a freshly obtained FCM token and keeps the
 * upload's observer on the activity. As a permission-result callback, it shows a toast when
 * permission is denied. As a consumer of kind 2, it sums unread counts from JSON to toggle a
 * badge. As a consumer of any other kind, it reads config data and may show an update dialog.
 */
package app.tab;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import app.dialog.UpdateDialog;

import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.http.data.ConfigData;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.capp.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tencent.mmkv.MMKV;

import functions.Consumer;

import java.util.Optional;

import java.util.Iterator;

import observer.CallbackObserver;

import org.json.JSONException;
import org.json.JSONObject;

import reactive.Call;

public final class TabActivityCallback implements OnCompleteListener<String>, ActivityResultCallback<Boolean>, Consumer<Object> {
    public final int kind;
    public final TabActivity activity;

    public TabActivityCallback(TabActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> task) {
        TabActivity activity = this.activity;
        // A failed token task is ignored: no request is sent and challengeSubscription is left
        // unchanged.
        if (task.isSuccessful()) {
            String token = task.getResult();
            Call updateFCMToken = new UserRepository().updateFCMToken(token);
            TagConsumer onSuccess = new TagConsumer(4);
            TagConsumer onError = new TagConsumer(5);
            CallbackObserver callback = new CallbackObserver(onSuccess, onError);
            updateFCMToken.subscribe(callback);
            // The observer is stored in the activity's challengeSubscription field, replacing
            // whatever that field held.
            activity.challengeSubscription = callback;
        }
    }

    @Override
    public void onActivityResult(Boolean isGranted) {
        TabActivity activity = this.activity;
        if (!isGranted) {
            activity.showToast(activity.getString(R.string.capp_51345964a));
        }
    }

    @Override
    public void accept(Object o) throws JSONException {
        TabActivity activity;
        switch (this.kind) {
            case 2:
                String unread = (String) o;
                activity = this.activity;
                JSONObject json = new JSONObject(unread);
                Iterator<String> keys = json.keys();
                int unreadCount = 0;
                while (keys.hasNext()) {
                    // Every value must be an int. For example, {"a":2,"b":0} sums to 2 and shows
                    // the badge, while {} or all zeros hides it. A non-numeric value makes getInt
                    // throw a JSONException out of accept.
                    unreadCount += json.getInt(keys.next());
                }
                if (unreadCount > 0) {
                    activity.binding.unreadBadge.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space in the layout.
                    activity.binding.unreadBadge.setVisibility(View.INVISIBLE);
                }
                break;
            default: {
                ConfigData configData = (ConfigData) o;
                activity = this.activity;
                // The dialog appears only when a version object exists and its code exceeds 415,
                // with a null code counted as 0; so 416 shows the dialog while 415 or null does
                // not.
                if (Optional.ofNullable(configData.getVersion()).isPresent() && (long) Optional.ofNullable(configData.getVersion().getVersionCode()).orElse(0L) > 415L) {
                    new UpdateDialog(activity).show();
                    MMKV.defaultMMKV().setLastUpdateCheck(System.currentTimeMillis());
                }
                break;
            }
        }
    }
}
