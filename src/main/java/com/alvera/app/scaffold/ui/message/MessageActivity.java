/*
 * Chooses the message screen's fragment and title from the intent. An "obsTagId" extra opens one
 * session's notices, a "type" extra opens one community list, and neither opens the message
 * centre. An explicit "title" extra overrides the computed title.
 */
package com.alvera.app.scaffold.ui.message;

import app.base.BaseSingleFragmentActivity;

import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityItem;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityFragment;
import com.alvera.app.scaffold.ui.message.system.MessageSystemFragment;
import com.alvera.capp.R;

/**
 * Hosts the message centre; with extra "obsTagId" one session's notices instead, and with extra
 * "type" (a MessageCommunityItem.MessageType name) one community notification list.
 */
public class MessageActivity extends BaseSingleFragmentActivity {
    /**
     * Indexed by MessageType ordinal: FOLLOWERS, COMMENTS, REPLIES, LIKES. COMMENTS and REPLIES
     * share one title, and the order must follow the enum.
     */
    private static final int[] TITLES = {R.string.message_followers, R.string.message_comments,
            R.string.message_comments, R.string.message_likes};

    @Override
    public BaseFragment createFragment() {
        String sessionId = getIntent().getStringExtra("obsTagId");
        String type = getIntent().getStringExtra("type");
        // The session id is checked first, so it wins when both extras are present.
        if (sessionId != null) {
            MessageSystemFragment fragment = new MessageSystemFragment();
            fragment.messageType = sessionId;
            return fragment;
        }
        if (type != null) {
            MessageCommunityFragment fragment = new MessageCommunityFragment();
            // valueOf throws IllegalArgumentException for a name that is not a MessageType
            // constant.
            fragment.messageType = MessageCommunityItem.MessageType.valueOf(type);
            return fragment;
        }
        return new MessageFragment();
    }

    @Override
    public String getToolbarTitle() {
        String type = getIntent().getStringExtra("type");
        // Session rows from MessageFragment pass the session name here as the title.
        if (getIntent().hasExtra("title")) {
            return getIntent().getStringExtra("title");
        }
        return getString(type == null ? R.string.message_title : TITLES[MessageCommunityItem.MessageType.valueOf(type).ordinal()]);
    }
}
