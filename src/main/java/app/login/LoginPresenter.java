/*
 * Holds the LoginRepository and the LoginView that login click handlers and result consumers reach
 * through its public fields.
 */
package app.login;

import androidx.appcompat.app.AppCompatActivity;
import app.base.BasePresenter;

import com.alvera.app.scaffold.http.LoginRepository;

public final class LoginPresenter extends BasePresenter {

    public final LoginRepository repository = new LoginRepository();
    public final LoginView view;

    public LoginPresenter(AppCompatActivity activity, LoginView view) {
        super(activity, view);
        this.view = view;
    }
}
