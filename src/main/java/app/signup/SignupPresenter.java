/*
 * Sign-up presenter that passes the activity and view to BaseLoginPresenter and also keeps the
 * SignupView in its own field for SignupResultConsumer.
 */
package app.signup;

import androidx.appcompat.app.AppCompatActivity;

import login.ui.BaseLoginPresenter;

public final class SignupPresenter extends BaseLoginPresenter<SignupView> {

    public final SignupView view;

    public SignupPresenter(AppCompatActivity activity, SignupView signupView) {
        super(activity, signupView);
        this.view = signupView;
    }
}
