/*
 * Holds the post-edit form state: title, description, anonymous and publish choices, a video item
 * and a list of items. It also holds a CommunityRepository and keeps the PostEditView passed to
 * the base presenter.
 */
package post;

import androidx.appcompat.app.AppCompatActivity;

import com.alvera.app.scaffold.http.CommunityRepository;

import workspace.video.VideoItem;

import java.util.ArrayList;
import app.base.BasePresenter;

public final class PostEditPresenter extends BasePresenter {

    public VideoItem stateHelper;
    public String title, description;
    /**
     * Boxed, so it stays null until the user picks an option.
     */
    public Boolean anonymous;
    public boolean publish;
    public final PostEditView view;
    public final CommunityRepository repository = new CommunityRepository();
    public final ArrayList items = new ArrayList<>();

    public PostEditPresenter(AppCompatActivity activity, PostEditView view) {
        super(activity, view);
        this.view = view;
    }
}
