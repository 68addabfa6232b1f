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
    public final int kind;

    public SharedCheckHandler(PostEditPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        boolean shared = false;
        if (kind == 2) {
            for (ShareStatusData status : (List<ShareStatusData>) value) {
                shared |= Boolean.TRUE.equals(status.getShared());
            }
        }
        ((PostEditFragment) presenter.view).setOnClickEnabled(!shared);
    }
}
