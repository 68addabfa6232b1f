package follow;

import android.content.Context;

import androidx.viewpager2.widget.d_2;

import com.alvera.app.scaffold.http.UserRepository;

public final class FollowListPresenter extends d_2 {
    public final FollowListView view;
    public final UserRepository userRepository = new UserRepository();

    public FollowListPresenter(Context context, FollowListView view) {
        super(context, view);
        this.view = view;
    }
}
