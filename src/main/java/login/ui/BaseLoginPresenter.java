package login.ui;

import androidx.appcompat.app.AppCompatActivity;
import app.base.BasePresenter;

import app.base.MessageView;
import com.alvera.app.scaffold.http.LoginRepository;

public class BaseLoginPresenter<V extends MessageView> extends BasePresenter {
    public final LoginRepository repository;

    public BaseLoginPresenter(AppCompatActivity activity, MessageView view) {
        super(activity, view);
        // Each presenter creates its own repository, so none is shared between instances.
        this.repository = new LoginRepository();
    }
}
