package post;

import com.alvera.app.scaffold.http.data.ShareStatusData;
import com.alvera.app.scaffold.ui.post.edit.PostEditFragment;

import java.util.List;

import functions.Consumer;

/**
 * Whether the video was already entered in the challenge. 2: the answer; once shared, "yes" only
 * tells so. 3: no answer, both choices stay open.
 */
public final class SharedCheckHandler implements Consumer<Object> {
    public final PostEditPresenter presenter;
    public final int id;

    public SharedCheckHandler(PostEditPresenter presenter, int id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        boolean shared = false;
        if (id == 2) {
            for (ShareStatusData status : (List<ShareStatusData>) value) {
                shared |= Boolean.TRUE.equals(status.getShared());
            }
        }
        ((PostEditFragment) presenter.pageCallback).setOnClickEnabled(!shared);
    }
}
