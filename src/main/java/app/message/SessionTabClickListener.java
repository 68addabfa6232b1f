/*
 * Handles a tap on a message-screen tab. The type fixed at construction picks which session is
 * marked read and which "type" extra the held intent carries, then the fragment starts that
 * intent.
 */
package app.message;

import android.content.Intent;
import android.view.View;

import com.alvera.app.scaffold.ui.message.MessageFragment;

public final class SessionTabClickListener implements View.OnClickListener {
    public final MessageFragment fragment;
    public final Intent intent;
    public final int type;

    public SessionTabClickListener(MessageFragment fragment, Intent intent, int type) {
        this.type = type;
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        // 0 means followers, 1 comments, and any other value falls through to likes.
        switch(type) {
            case 0:
                intent.putExtra("type", "FOLLOWERS");
                // The mark-read call only subscribes and returns, so the activity starts without
                // waiting for its result.
                fragment.presenter.markAllSessionRead("3FO4K4VY93LW");
                fragment.startActivity(intent);
                return;
            case 1:
                fragment.presenter.markAllSessionRead("3FO4K4VY96XX");
                intent.putExtra("type", "COMMENTS");
                fragment.startActivity(intent);
                return;
            default:
                fragment.presenter.markAllSessionRead("3FO4K4VYAFFB");
                intent.putExtra("type", "LIKES");
                fragment.startActivity(intent);
                return;
        }
    }

}
