/*
 * Routes a view click to one of several static handlers, chosen by an integer action code, and
 * passes along a stored target cast to that handler's type.
 */
package app.clicks;

import android.view.View;

import io.intercom.android.sdk.helpcenter.sections.FullHelpCenterViewHolder;
import io.intercom.android.sdk.homescreen.ArticleSearchCardViewHolder;
import io.intercom.android.sdk.homescreen.ConversationHistoryViewHolder;
import io.intercom.android.sdk.homescreen.HomeFragment;
import io.intercom.android.sdk.homescreen.ShowPreviousConversationsCardViewHolder;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target must be an instance of the type that the action code selects, or the cast in
     * onClick throws ClassCastException.
     */
    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 to 3 pick fixed handlers, and any other code falls to the default branch; an
        // action of 7 or -1 therefore treats the target as a
        // ShowPreviousConversationsCardViewHolder.
        switch (action) {
            case 0:
                FullHelpCenterViewHolder.a((FullHelpCenterViewHolder) target, v);
                break;
            case 1:
                ArticleSearchCardViewHolder.a((ArticleSearchCardViewHolder) target, v);
                break;
            case 2:
                ConversationHistoryViewHolder.b((ConversationHistoryViewHolder) target, v);
                break;
            case 3:
                HomeFragment.v((HomeFragment) target, v);
                break;
            default:
                ShowPreviousConversationsCardViewHolder.a((ShowPreviousConversationsCardViewHolder) target, v);
        }
    }
}
