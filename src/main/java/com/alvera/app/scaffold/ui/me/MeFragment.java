/*
 * Drives a user page with pull-to-refresh, a challenge entry, tags and billing text, and reloads
 * it when events arrive. initBinding checks that every required view in the layout exists and
 * builds the binding. initAfterAttach creates the presenter, and initView wires the click
 * listeners and starts the first refresh. The fragment is registered with AppLog from onCreate to
 * onDestroy. Its @Subscribe handlers refresh on any EventMessage and run a delayed action after a
 * successful login, while setTagText and showNextBilling write values into the binding.
 */
package com.alvera.app.scaffold.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvera.app.scaffold.ui.DelayedScreenAction;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.ContentPageBinding;
import app.binding.ProfileUserLayoutBinding;
import app.base.NavigationClickListener;
import app.callbacks.MultiplexCallback;
import app.download.FormatUtils;
import app.download.ResourceUtils;
import app.download.RewardHolder;
import app.event.EventLogin;
import event.EventMessage;
import app.log.AppLog;
import me.MeClickListener;
import me.MePresenter;
import me.MeView;
import androidx.viewbinding.ViewBindings;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.ui.base.BaseBindingFragment;
import com.alvera.capp.R;
import com.google.android.flexbox.FlexboxLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseBindingFragment<ContentPageBinding, MePresenter> implements MeView {

    public static final int NO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so registration spans the whole fragment
        // lifetime rather than each view lifetime.
        AppLog.register(this);
    }

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_me, container, false);
        // id tracks the view being looked up, so the exception below names the first missing one;
        // every lookup must succeed before the binding exists.
        int id = R.id.challenge_entry;
        ConstraintLayout challengeEntry = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.challenge_entry);
        if (challengeEntry != null) {
            id = R.id.challenge_name;
            TextView challengeName = (TextView) ViewBindings.findChildViewById(root, R.id.challenge_name);
            if (challengeName != null) {
                id = R.id.challenge_reward;
                TextView challengeReward = (TextView) ViewBindings.findChildViewById(root, R.id.challenge_reward);
                if (challengeReward != null) {
                    id = R.id.equity;
                    FlexboxLayout equity = (FlexboxLayout) ViewBindings.findChildViewById(root, R.id.equity);
                    if (equity != null) {
                        id = R.id.equity_layout;
                        // Some views are only checked for presence and not kept. initView finds
                        // me_task_center, me_customer_service, me_settings and me_edit again by
                        // ID, and these checks ensure those lookups return a view.
                        if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.equity_layout) != null) {
                            id = R.id.icon;
                            if ((ImageView) ViewBindings.findChildViewById(root, R.id.icon) != null) {
                                id = R.id.me_customer_service;
                                if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.me_customer_service) != null) {
                                    id = R.id.me_edit;
                                    if ((ImageView) ViewBindings.findChildViewById(root, R.id.me_edit) != null) {
                                        id = R.id.me_equity_diamond;
                                        ImageView equityDiamond =
                                                (ImageView) ViewBindings.findChildViewById(root, R.id.me_equity_diamond);
                                        if (equityDiamond != null) {
                                            id = R.id.me_equity_next_billing;
                                            TextView nextBilling = (TextView) ViewBindings
                                                    .findChildViewById(root, R.id.me_equity_next_billing);
                                            if (nextBilling != null) {
                                                id = R.id.me_equity_tag_name;
                                                TextView tagName = (TextView) ViewBindings
                                                        .findChildViewById(root, R.id.me_equity_tag_name);
                                                if (tagName != null) {
                                                    id = R.id.me_post_collect;
                                                    LinearLayout postCollect = (LinearLayout) ViewBindings
                                                            .findChildViewById(root, R.id.me_post_collect);
                                                    if (postCollect != null) {
                                                        id = R.id.me_settings;
                                                        if ((ImageView) ViewBindings.findChildViewById(root, R.id.me_settings) != null) {
                                                            id = R.id.me_task_center;
                                                            if ((LinearLayout) ViewBindings
                                                                    .findChildViewById(root, R.id.me_task_center)
                                                                    != null) {
                                                                // The layout's root view must itself be the
                                                                // SwipeRefreshLayout, or this cast throws
                                                                // ClassCastException.
                                                                SwipeRefreshLayout refreshLayout =
                                                                        (SwipeRefreshLayout) root;
                                                                id = R.id.user_layout;
                                                                View userLayout =
                                                                        ViewBindings.findChildViewById(root, R.id.user_layout);
                                                                if (userLayout != null) {
                                                                    // The included user layout gets its own binding,
                                                                    // nested inside the page binding.
                                                                    ProfileUserLayoutBinding userBinding =
                                                                            ProfileUserLayoutBinding.bind(userLayout);
                                                                    // refreshLayout is passed twice, once as the
                                                                    // binding's root and once as a separate view
                                                                    // argument.
                                                                    binding = new ContentPageBinding(refreshLayout,
                                                                            challengeEntry, challengeName,
                                                                            challengeReward, equity, equityDiamond,
                                                                            nextBilling, tagName, postCollect,
                                                                            refreshLayout, userBinding);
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
            }
        }
        // 布局中缺少必需的控件
        String resourceName = root.getResources().getResourceName(id);
        // Reached only when one lookup returned null; the message carries that view's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initAfterAttach() {
        // initView calls presenter.refresh, so this must have run before initView.
        presenter = new MePresenter(activity, this);
    }

    @Override
    public final void initView(View root) {
        // Each MeClickListener gets its own index on this fragment, covering 0 through 9 across
        // this method, so one listener class serves every tap target here.
        root.findViewById(R.id.me_task_center)
                .setOnClickListener(new MeClickListener(this, 0));
        root.findViewById(R.id.me_customer_service)
                .setOnClickListener(new NavigationClickListener(7));

        binding.actionRow.setOnClickListener(new MeClickListener(this, 1));

        binding.toolbarBinding.avatar.setOnClickListener(new MeClickListener(this, 2));
        binding.toolbarBinding.nameText.setOnClickListener(new MeClickListener(this, 3));
        binding.toolbarBinding.vipEntry.setOnClickListener(new MeClickListener(this, 4));

        root.findViewById(R.id.me_collect).setOnClickListener(new MeClickListener(this, 7));
        root.findViewById(R.id.me_followers).setOnClickListener(new MeClickListener(this, 8));
        root.findViewById(R.id.me_following).setOnClickListener(new MeClickListener(this, 9));
        root.findViewById(R.id.me_settings)
                .setOnClickListener(new MeClickListener(this, 5));
        root.findViewById(R.id.me_edit)
                .setOnClickListener(new MeClickListener(this, 6));

        binding.tagsLayout.setOnClickListener(new NavigationClickListener(8));

        // The first load runs as soon as the listeners are in place; later loads come from
        // pull-to-refresh and from EventMessage events.
        presenter.refresh();

        binding.refreshLayout.setColorSchemeResources(R.color.c_blue);
        // A pull gesture routes through MultiplexCallback with index 10 back to this fragment.
        binding.refreshLayout.setOnRefreshListener(new MultiplexCallback(this, 10));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLog.unregister(this);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to shown is handled, so the challenge entry is re-read from
        // RewardHolder.info each time the page becomes visible again; hiding leaves it as it was.
        if (!hidden) {
            // 有挑战任务时显示入口
            if (RewardHolder.info != null) {
                binding.container.setVisibility(View.VISIBLE);
                // The title comes from RewardHolder.info, and the subtitle is the reward string
                // run through FormatUtils.highlightReward; tapping the entry uses
                // NavigationClickListener with index 6.
                binding.titleView.setText(RewardHolder.info.title);
                String rewardText = getString(R.string.capp_671bee990);
                binding.subtitleView.setText(FormatUtils.highlightReward(rewardText));
                binding.container.setOnClickListener(new NavigationClickListener(6));
            } else {
                // With no challenge info, the entry is hidden.
                binding.container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the main thread; every EventMessage triggers a reload regardless of its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage event) {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLogin event) {
        // Only a successful login schedules DelayedScreenAction 11, half a second later. The
        // Handler is created on the main thread this method runs on, so the action runs there too.
        if (event.isSuccess) {
            new Handler().postDelayed(new DelayedScreenAction(this, 11), 500);
        }
    }


    public final void setTagText(int stringId, String color) {
        // stringId must be a string resource. color must be a string that Color.parseColor
        // accepts, such as #RRGGBB or #AARRGGBB, or it throws IllegalArgumentException.
        binding.ratingView.setText(stringId);
        binding.ratingView.setTextColor(Color.parseColor(color));
    }

    public final void showNextBilling(Long nextBilling) {
        // Returns early once the fragment is detached, so a late result does not write to the
        // binding.
        if (isDetached()) return;

        // null shows the text resolved into canceled in place of a date.
        if (nextBilling == null) {
            String canceled = ResourceUtils.resolveString(R.string.capp_87a65986c);
            binding.priceView.setText(canceled);
        } else {
            // A non-null value is first stored on the current user through App.instance, so the
            // app-wide user entity carries it before it is formatted.
            UserEntity user = App.instance.getUserInfo();
            user.setNextBilling(nextBilling);
            App.instance.setUser(user);

            // nextBilling is read as milliseconds since the epoch and formatted in the default
            // time zone as a four-digit year, two-digit month and two-digit day separated by
            // slashes. The shown text is the price string, one space, then that date.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            Date date = new Date(nextBilling);
            String time = format.format(date);
            String price = ResourceUtils.resolveString(R.string.capp_4773307df);
            binding.priceView.setText(String.format("%s %s", price, time));
        }
    }
}
