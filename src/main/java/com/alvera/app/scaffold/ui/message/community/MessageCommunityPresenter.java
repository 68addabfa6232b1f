/*
 * Holds the community message view and creates its own UserRepository and MessageRepository when
 * constructed. MessageCommunityFragment.requestData reads messageRepository directly and adds its
 * observers to the inherited disposer.
 */
package com.alvera.app.scaffold.ui.message.community;

import androidx.appcompat.app.AppCompatActivity;
import app.base.BasePresenter;

import com.alvera.app.scaffold.http.MessageRepository;
import com.alvera.app.scaffold.http.UserRepository;

import app.community.MessageCommunityView;

public final class MessageCommunityPresenter extends BasePresenter {
    public final MessageCommunityView view;
    public final UserRepository userRepository;
    public final MessageRepository messageRepository;

    public MessageCommunityPresenter(AppCompatActivity activity, MessageCommunityView view) {
        super(activity, view);
        userRepository = new UserRepository();
        messageRepository = new MessageRepository();
        this.view = view;
    }
}
