package login.ui;

import androidx.appcompat.app.AppCompatActivity;
import app.base.BasePresenter;

import app.base.MessageView;
import com.alvera.app.scaffold.http.LoginRepository;

public class LoginPagerAdapter<V extends MessageView> extends BasePresenter {
    public final LoginRepository repository;

    public LoginPagerAdapter(AppCompatActivity activity, MessageView view) {
        super(activity, view);
        // Each adapter creates its own repository, so none is shared between instances.
        this.repository = new LoginRepository();
    }
}
