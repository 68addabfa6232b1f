package login.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.d_2;

import app.base.MessageView;
import com.alvera.app.scaffold.http.LoginRepository;

public class BaseLoginPresenter<V extends MessageView> extends d_2 {
    public final LoginRepository repository;

    public BaseLoginPresenter(AppCompatActivity activity, MessageView view) {
        super(activity, view);
        // Each presenter creates its own repository, so none is shared between instances.
        this.repository = new LoginRepository();
    }
}
