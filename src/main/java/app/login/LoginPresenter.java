package app.login;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.d_2;

import com.alvera.app.scaffold.http.LoginRepository;

/**
 * Presenter for login. It owns its own LoginRepository and keeps the view passed to the
 * superclass.
 */
public final class LoginPresenter extends d_2 {

    public final LoginRepository repository = new LoginRepository();
    public final LoginView view;

    public LoginPresenter(AppCompatActivity activity, LoginView view) {
        super(activity, view);
        this.view = view;
    }
}
