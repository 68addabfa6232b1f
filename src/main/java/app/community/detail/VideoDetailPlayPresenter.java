package app.community.detail;

import android.content.Context;

import com.alvera.app.scaffold.http.UserRepository;

import community.CommunityDetailPresenter;
import presenter.VideoDetailPlayView;

/**
 * The post presenter of one video page, which also follows the video's author.
 */
public final class VideoDetailPlayPresenter extends CommunityDetailPresenter {
    public final UserRepository userRepository = new UserRepository();

    public VideoDetailPlayPresenter(Context context, VideoDetailPlayView view) {
        super(context, view);
    }
}
