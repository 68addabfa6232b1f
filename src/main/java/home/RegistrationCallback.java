package home;

import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.mob.pushsdk.MobPushCallback;

import observer.CallbackObserver;

/** Sends the MobPush registration id to the server for the home screen; the answer is not needed. */
public final class RegistrationCallback implements MobPushCallback<String> {

    public RegistrationCallback(TabActivity activity) {
    }

    @Override
    public void onCallback(String registrationId) {
        new UserRepository().updateMobPushToken(registrationId).subscribe(new CallbackObserver<>(ok -> { }, error -> { }));
    }
}
