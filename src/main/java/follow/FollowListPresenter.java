/*
 * Presenter of a follow list; it keeps its view, which the follow callbacks cast to
 * FollowListFragment, and its own UserRepository.
 */
package follow;

import android.content.Context;

import app.base.BasePresenter;

import com.alvera.app.scaffold.http.UserRepository;

public final class FollowListPresenter extends BasePresenter {
    public final FollowListView view;
    public final UserRepository userRepository = new UserRepository();

    public FollowListPresenter(Context context, FollowListView view) {
        super(context, view);
        this.view = view;
    }
}
