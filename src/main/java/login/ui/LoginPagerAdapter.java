package login.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.d_2;

import app.base.MessageView;
import com.alvera.app.scaffold.http.LoginRepository;

public class LoginPagerAdapter<V extends MessageView> extends d_2 {
    public final LoginRepository repository;

    public LoginPagerAdapter(AppCompatActivity activity, MessageView view) {
        super(activity, view);
        // Each adapter creates its own repository, so none is shared between instances.
        this.repository = new LoginRepository();
    }
}
