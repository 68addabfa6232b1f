/*
 * Presenter for the password-set screen that keeps its own typed reference to the view for the
 * result consumers.
 */
package app.password;

import androidx.appcompat.app.AppCompatActivity;

import login.ui.BaseLoginPresenter;

public final class PasswordSetPresenter extends BaseLoginPresenter<PasswordSetView> {
    public final PasswordSetView view;

    public PasswordSetPresenter(AppCompatActivity activity, PasswordSetView view) {
        super(activity, view);
        this.view = view;
    }


}
