/*
 * Collects profile edits and saves them in two steps. The first call sends params; the second
 * sends the bio, and only when one was set. After both succeed, it writes the changes into the
 * cached user, posts change events and closes the activity. UploadResultHandler fills in the
 * avatar entry of params once an upload finishes.
 */
package settings;

import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;
import app.base.BasePresenter;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.http.upload.UploadRepository;

import app.log.AppLog;
import app.log.AppUtils;
import event.EventMessage;
import event.ProfileChangedEvent;
import functions.Consumer;
import observer.CallbackObserver;
import reactive.Call;

/**
 * Holds the edits of the profile editor (params: username and avatar; profile: the bio) and sends
 * them when the user saves.
 */
public final class ProfileEditPresenter extends BasePresenter {
    public final ProfileEditView view;
    public final UploadRepository repository = new UploadRepository();
    public final UserRepository userRepository = new UserRepository();
    /**
     * Keys "username" and "avatar" are the only ones saved() copies into the cached user. An
     * absent key leaves that field as it was.
     */
    public final ArrayMap<String, Object> params = new ArrayMap<>();
    /**
     * Null means the bio was not edited, and save() then skips the profile request.
     */
    public String profile;
    public CallbackObserver uploadCall;

    public ProfileEditPresenter(AppCompatActivity activity, ProfileEditView view) {
        super(activity, view);
        this.view = view;
    }

    /** Sends the changed name and avatar (nothing when neither changed), then the bio; then closes. */
    public void save() {
        // The bio request starts only inside the success callback of the info request, so the two
        // never run in parallel. If either one fails, the error goes to AppUtils.logException,
        // saved() is never reached, and the editor stays open.
        run(userRepository.updateUserInfo(params), updated -> {
            if (profile == null) {
                saved();
            } else {
                run(userRepository.updateUserProfile(profile), done -> saved());
            }
        });
    }

    /**
     * Runs only after every request has succeeded.
     */
    private void saved() {
        UserEntity user = App.instance.getUserInfo();
        if (params.containsKey("username")) user.setName((String) params.get("username"));
        if (params.containsKey("avatar")) user.setAvatar((String) params.get("avatar"));
        user.setProfile(profile);
        App.instance.setUser(user);
        AppLog.post(new ProfileChangedEvent());
        // Both events are posted before finish() so that listeners learn of the change while the
        // editor is still closing.
        AppLog.post(new EventMessage(true));
        ((AppCompatActivity) context).finish();
    }

    /**
     * Shared by both save steps: errors are logged, and each observer is added to the presenter's
     * disposer.
     */
    private <T> void run(Call<T> call, Consumer<T> onSuccess) {
        CallbackObserver<T> observer = new CallbackObserver<>(onSuccess, AppUtils::logException);
        call.subscribe(observer);
        disposer.add(observer);
    }
}
