/*
 * Holds the screen where a user edits a post before publishing it. The layout is bound view by
 * view, and the fragment pulls the design id and video flag from its arguments. Text watchers copy
 * the title and description into the presenter as the user types. The fragment subscribes the
 * presenter's calls for tags and, when relevant, for a shared check, and adds each observer to the
 * presenter's disposer. The authorization choices show for images and the reward challenge section
 * shows for videos. initView reads both `presenter` and `binding`, so initAfterAttach and
 * initBinding must have run before it.
 */
package com.alvera.app.scaffold.ui.post.edit;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import reactive.Call;
import app.binding.PostEditBinding;
import app.callbacks.MultiplexCallback;
import clicks.ClickActionListener;
import com.alvera.app.scaffold.ui.DelayedScreenAction;
import com.alvera.app.scaffold.ui.base.BaseBindingFragment;
import com.alvera.app.scaffold.ui.post.PostActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.app.scaffold.view.SelectTag;
import com.alvera.capp.R;
import app.download.FormatUtils;
import app.download.ResourceUtils;
import app.download.RewardHolder;
import app.download.SimpleTextWatcher;
import mapper.ResultMapper;
import observer.CallbackObserver;
import post.ClickRouter;
import post.PostEditPresenter;
import post.PostEditView;
import post.SharedCheckHandler;
import util.ObservableUtils;
import androidx.viewbinding.ViewBindings;

import java.util.Collections;
import java.util.HashMap;

public class PostEditFragment extends BaseBindingFragment<PostEditBinding, PostEditPresenter> implements PostEditView {
    public static final int DEFAULT_VALUE;
    /**
     * Filled from the "obsDesignId" argument in initView and sent as the only element of the list
     * passed to checkShared.
     */
    public String obsDesignId;
    /**
     * Chooses which section initView shows: false shows the authorization choices, true can show
     * the challenge section.
     */
    public boolean isVideo;
    /**
     * When non-null, onPublishResult casts this to MultiplexCallback and its target to
     * PostActivity, so any value assigned must have that shape or a ClassCastException follows.
     */
    public PostEditCallback callback;
    public final HashMap resultMap = new HashMap<>();

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void initAfterAttach() {
        // initView reads this presenter, so it must exist before that call.
        this.presenter = new PostEditPresenter(this.activity, this);
    }

    @Override
    public final void initView(View view) {
        // getArguments() must be non-null here. A missing "isVideo" key reads as false, which
        // makes the screen behave as the image case.
        this.obsDesignId = getArguments().getString("obsDesignId");
        this.isVideo = getArguments().getBoolean("isVideo");
        this.binding.postEditContainer.setOnClickListener(new ClickActionListener(10));
        PostEditPresenter tagsPresenter = this.presenter;
        // The observer's subscription is added to the presenter's disposer, so its lifetime is
        // tied to the presenter's.
        Call allTags = tagsPresenter.repository.getAllTags();
        MultiplexCallback tagsCallback = new MultiplexCallback(tagsPresenter.view, 15);
        ResultMapper errorHandler = ObservableUtils.createErrorHandler(19, allTags);
        CallbackObserver tagsObserver = new CallbackObserver<>(tagsCallback, errorHandler);
        allTags.subscribe(tagsObserver);
        tagsPresenter.disposer.add(tagsObserver);
        // Each edit overwrites the presenter's field with the whole current text, so the presenter
        // never has to read the views.
        this.binding.postEditTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void onTextChanged(CharSequence contents, int begin, int before, int count) {
                PostEditFragment.this.presenter.title = contents.toString();
            }
        });
        this.binding.postEditDesc.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void onTextChanged(CharSequence contents, int begin, int before, int count) {
                PostEditFragment.this.presenter.description = contents.toString();
            }
        });
        // Only non-video posts get click routers on the two authorization choices, with indices 0
        // and 1.
        if (this.isVideo) {
            this.binding.authorizationTitle.setVisibility(View.GONE);
            this.binding.authorizationChoose.setVisibility(View.GONE);
        } else {
            this.binding.authorizationTitle.setVisibility(View.VISIBLE);
            this.binding.authorizationChoose.setVisibility(View.VISIBLE);
            this.binding.postEditViewonly.setOnClickListener(new ClickRouter(this, 0));
            this.binding.postEditCanbe.setOnClickListener(new ClickRouter(this, 1));
        }
        // The challenge section needs both a video and reward info in RewardHolder. Images and
        // videos without reward info hide the layout and the tip.
        if (RewardHolder.info != null && this.isVideo) {
            // The "no" option starts out selected, so a post joins no challenge unless the user
            // changes it.
            this.binding.challengeNo.setSelect(true);
            this.binding.challengeLayout.setVisibility(View.VISIBLE);
            this.binding.challengeTip.setVisibility(View.VISIBLE);
            // The tip gets a delayed action that runs 5000 ms, or five seconds, after posting.
            this.binding.challengeTip.postDelayed(new DelayedScreenAction(this, 12), 5000L);
            this.binding.challengeText.setText(FormatUtils.highlightReward(getString(R.string.capp_7d8c523e6)));
            PostEditPresenter sharePresenter = this.presenter;
            String designId = this.obsDesignId;
            String challengeId = RewardHolder.info.challengeId;
            // The shared check runs for this one design against the current challenge id. Handler
            // 2 receives the result and handler 3 receives the error.
            Call sharedCall = sharePresenter.repository.checkShared(Collections.singletonList(designId), challengeId);
            SharedCheckHandler onShared = new SharedCheckHandler(sharePresenter, 2);
            SharedCheckHandler onError = new SharedCheckHandler(sharePresenter, 3);
            CallbackObserver sharedObserver = new CallbackObserver<>(onShared, onError);
            sharedCall.subscribe(sharedObserver);
            sharePresenter.disposer.add(sharedObserver);
        } else {
            this.binding.challengeLayout.setVisibility(View.GONE);
            this.binding.challengeTip.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_post_edit;
    }

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated with attachToRoot false, so the fragment machinery attaches it
        // later.
        View view = inflater.inflate(R.layout.fragment_post_edit, container, false);
        // Tracks the view currently looked up, for the error message below
        int missingId = R.id.authorization_choose;
        // Each lookup runs only after the previous one succeeds, and missingId is set just before
        // it. If challenge_layout is absent, missingId holds R.id.challenge_layout and the
        // exception names that view.
        LinearLayout authorizationChoose = (LinearLayout) ViewBindings.findChildViewById(view, R.id.authorization_choose);
        if (authorizationChoose != null) {
            missingId = R.id.authorization_title;
            TextView authorizationTitle = (TextView) ViewBindings.findChildViewById(view, R.id.authorization_title);
            if (authorizationTitle != null) {
                missingId = R.id.challenge_layout;
                LinearLayout challengeLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.challenge_layout);
                if (challengeLayout != null) {
                    missingId = R.id.challenge_no;
                    SelectTag challengeNo = (SelectTag) ViewBindings.findChildViewById(view, R.id.challenge_no);
                    if (challengeNo != null) {
                        missingId = R.id.challenge_text;
                        TextView challengeText = (TextView) ViewBindings.findChildViewById(view, R.id.challenge_text);
                        if (challengeText != null) {
                            missingId = R.id.challenge_tip;
                            LinearLayout challengeTip = (LinearLayout) ViewBindings.findChildViewById(view, R.id.challenge_tip);
                            if (challengeTip != null) {
                                missingId = R.id.challenge_yes;
                                SelectTag challengeYes = (SelectTag) ViewBindings.findChildViewById(view, R.id.challenge_yes);
                                if (challengeYes != null) {
                                    missingId = R.id.post_edit_canbe;
                                    SelectTag postEditCanbe = (SelectTag) ViewBindings.findChildViewById(view, R.id.post_edit_canbe);
                                    if (postEditCanbe != null) {
                                        missingId = R.id.post_edit_container;
                                        LinearLayout postEditContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.post_edit_container);
                                        if (postEditContainer != null) {
                                            missingId = R.id.post_edit_desc;
                                            EditText postEditDesc = (EditText) ViewBindings.findChildViewById(view, R.id.post_edit_desc);
                                            if (postEditDesc != null) {
                                                missingId = R.id.post_edit_scroll;
                                                // The scroll view is only checked for presence and
                                                // is not passed to the binding.
                                                if ((ScrollView) ViewBindings.findChildViewById(view, R.id.post_edit_scroll) != null) {
                                                    missingId = R.id.post_edit_title;
                                                    EditText postEditTitle = (EditText) ViewBindings.findChildViewById(view, R.id.post_edit_title);
                                                    if (postEditTitle != null) {
                                                        missingId = R.id.post_edit_viewonly;
                                                        SelectTag postEditViewonly = (SelectTag) ViewBindings.findChildViewById(view, R.id.post_edit_viewonly);
                                                        if (postEditViewonly != null) {
                                                            // The root view must be a ConstraintLayout, or this
                                                            // cast throws ClassCastException.
                                                            this.binding = new PostEditBinding((ConstraintLayout) view, authorizationChoose,
                                                                    authorizationTitle, challengeLayout, challengeNo, challengeText,
                                                                    challengeTip, challengeYes, postEditCanbe, postEditContainer,
                                                                    postEditDesc, postEditTitle, postEditViewonly);
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the "package:type/entry" form, so the message names the first
        // absent view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * When enabled, yes and no get routers 2 and 3. When disabled, only yes is reassigned, to
     * router 4, and no keeps whatever listener it had before.
     */
    public final void setOnClickEnabled(boolean enable) {
        if (enable) {
            this.binding.challengeYes.setOnClickListener(new ClickRouter(this, 2));
            this.binding.challengeNo.setOnClickListener(new ClickRouter(this, 3));
            return;
        }
        this.binding.challengeYes.setOnClickListener(new ClickRouter(this, 4));
    }

    public final void onPublishResult(boolean isChallenge, boolean isSuccess) {
        // The host's second button is re-enabled before the outcome is checked, so it ends up
        // enabled on both success and failure.
        if (this.callback != null) {
            ((PostActivity) ((MultiplexCallback) this.callback).target).binding.secondButton.setEnabled(true);
        }
        // On failure the fragment shows an error toast and stays on the edit screen.
        if (!isSuccess) {
            showToast(ResourceUtils.resolveString(R.string.capp_0fcc7a5ee));
            return;
        }
        // On success it leaves the edit screen first and then opens the next destination. The
        // success toast comes last.
        this.activity.onBackPressed();
        if (isChallenge) {
            // This path needs RewardHolder.info to still be non-null. A challengeId of 42 gives
            // the path "/challenge/42?easymode=true".
            WebActivity.openUrl(this.activity, String.format("/challenge/%s?easymode=true", RewardHolder.info.challengeId));
        } else {
            // The "fromPost" extra set to true tells TabActivity where it was opened from.
            Intent intent = new Intent(this.activity, TabActivity.class);
            intent.putExtra("fromPost", true);
            this.activity.startActivity(intent);
        }
        showToast(ResourceUtils.resolveString(R.string.capp_a3dca01d2));
    }

    /**
     * Declares no methods; onPublishResult uses the callback field only through a cast to
     * MultiplexCallback.
     */
    public interface PostEditCallback {
    }
}
