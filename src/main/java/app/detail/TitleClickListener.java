package app.detail;

import android.view.View;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityContract;

/**
 * A click handler whose action is picked by id; target is the list or screen it acts on and item
 * the row.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;
    public final Object item;

    public TitleClickListener(int id, Object target, Object item) {
        this.id = id;
        this.target = target;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 4:
                // A comment or reply notification: open its post at the comments.
                CommunityDetailActivity.launch(view.getContext(), ((MessageCommunityContract) item).contentId, true);
                break;
            default:
                break;
        }
    }
}
