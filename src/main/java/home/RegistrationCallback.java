/*
 * Uploads the MobPush registration id through a new UserRepository when MobPush reports it.
 */
package home;

import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.mob.pushsdk.MobPushCallback;

import app.tab.TagConsumer;
import observer.CallbackObserver;

/**
 * Receives the MobPush registration id and uploads it for this device.
 */
public final class RegistrationCallback implements MobPushCallback<String> {
    public final TabActivity activity;

    public RegistrationCallback(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String registrationId) {
        // TagConsumer 4 receives the upload's result and 5 its error; the observer is created here
        // and not kept.
        new UserRepository().updateMobPushToken(registrationId)
                .subscribe(new CallbackObserver<>(new TagConsumer(4), new TagConsumer(5)));
    }
}
