/*
 * Click listener bound to a PostEditFragment and a type code. Types 0 and 1 set the anonymous
 * pair, 2 and 3 the publish pair; each updates both views and the matching presenter flag. Any
 * other type shows a string-resource toast.
 */
package post;

import android.view.View;

import com.alvera.app.scaffold.ui.post.edit.PostEditFragment;
import com.alvera.capp.R;

import app.download.ResourceUtils;

public final class ClickRouter implements View.OnClickListener {

    public final PostEditFragment fragment;
    public final int type;

    public ClickRouter(PostEditFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // Each case selects one view of a pair and deselects the other, keeping the visible state
        // in step with the presenter flag it sets.
        switch (type) {
            case 0:
                fragment.binding.anonymousOn.setSelect(true);
                fragment.binding.anonymousOff.setSelect(false);
                // anonymous is a Boolean that stays null until one of these first two cases runs.
                fragment.presenter.anonymous = true;
                break;

            case 1:
                fragment.binding.anonymousOn.setSelect(false);
                fragment.binding.anonymousOff.setSelect(true);
                fragment.presenter.anonymous = false;
                break;

            case 2:
                fragment.binding.publishOn.setSelect(true);
                fragment.binding.publishOff.setSelect(false);
                fragment.presenter.publish = true;
                break;

            case 3:
                fragment.binding.publishOff.setSelect(true);
                fragment.binding.publishOn.setSelect(false);
                fragment.presenter.publish = false;
                break;

            default:
                fragment.showToast(ResourceUtils.resolveString(R.string.capp_9e15e6cbc));
        }
    }
}
