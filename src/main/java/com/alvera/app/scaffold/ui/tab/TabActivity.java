/*
 * Hosts the four bottom tabs and the work tied to the main screen. initContent registers push
 * tokens, requests the challenge list, builds the tab bar and its fragments, then picks the start
 * tab. onTabChanged switches fragments, keeps the page-view timers paired and keeps logged-out
 * users on tab 0. Event handlers reload unread counts, refresh push tokens, show the sign-in
 * dialog and react to logout, and onDestroy disposes the three network subscriptions.
 */
package com.alvera.app.scaffold.ui.tab;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import reactive.Call;
import app.dialog.SignInDialog;
import disposable.Disposables;
import app.event.EventRecord;
import app.event.EventTaskDialog;
import app.event.LogoutEvent;
import event.PushEvent;
import app.log.AppLog;
import app.tabs.FragmentTabs;
import home.RegistrationCallback;
import home.ResultAction;
import app.tab.TabActivityCallback;
import app.splash.ClickListener;
import observer.CallbackObserver;
import tabitem.DefaultTabEntity;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.ChallengeRepository;
import com.alvera.app.scaffold.http.MessageRepository;
import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.app.scaffold.ui.DelayedScreenAction;
import com.alvera.app.scaffold.ui.community.CommunityWaterFallFragment;
import com.alvera.app.scaffold.ui.me.MeFragment;
import com.alvera.app.scaffold.ui.render.template.TemplateSelectFragment;
import com.alvera.app.scaffold.ui.workspace.WorkspaceFragment;
import com.alvera.app.scaffold.view.WindowInsetsFrameLayout;
import com.alvera.capp.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mob.pushsdk.MobPush;
import com.tencent.mmkv.MMKV;

import app.download.FormatUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tabbinding.ActivityTabBinding;

import app.base.BaseToolbarActivity;

public class TabActivity extends BaseToolbarActivity {

    /**
     * Index i here, in tabSelectedIcons, tabIcons and fragments all refer to the same tab, so the
     * four must keep the same length and order.
     */
    public static final int[] TAB_TITLES = {
        R.string.capp_2201af2c4,
        R.string.capp_295d46cdf,
        R.string.capp_795979039,
        R.string.capp_1e386cc2e,
    };
    public ActivityTabBinding binding;
    public CommunityWaterFallFragment communityFragment;
    public final ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    public final int[] tabSelectedIcons = {
        R.drawable.tab_community_s,
        R.drawable.tab_workspace_s,
        R.drawable.tab_render_s,
        R.drawable.tab_me_s
    };
    public final int[] tabIcons = {
        R.drawable.tab_community,
        R.drawable.tab_workspace,
        R.drawable.tab_render,
        R.drawable.tab_me
    };
    /**
     * Created on the thread that constructs the activity, so the delayed logout action runs on the
     * main thread.
     */
    public final Handler handler = new Handler();
    /**
     * Order matches the tab bar: 0 community, 1 workspace, 2 template select, 3 me. onPause,
     * onResume and onTabChanged read it by tab index.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Its position field holds the tab whose fragment is shown now, which onTabChanged reads
     * before switching.
     */
    public FragmentTabs fragmentTabs;
    public CallbackObserver unreadSubscription;
    public CallbackObserver configSubscription;

    public CallbackObserver challengeSubscription;

    /**
     * Both starters pass a tabIndex extra, which initContent uses for the first tab and
     * onNewIntent uses to switch tabs.
     */
    public static void startHome(Context context) {
        Intent intent = new Intent(context, TabActivity.class);
        intent.putExtra("tabIndex", 0);
        context.startActivity(intent);
    }

    public static void startRenderTab(Context context) {
        Intent intent = new Intent(context, TabActivity.class);
        intent.putExtra("tabIndex", 2);
        context.startActivity(intent);
    }

    /**
     * Each call replaces unreadSubscription with the new observer, so onDestroy only disposes the
     * most recent request.
     */
    public final void loadUnreadMessages() {
        Call unreadMessage = new MessageRepository().getUnreadMessageV2();
        TabActivityCallback callback = new TabActivityCallback(this, 2);
        ResultAction action = new ResultAction(0);

        CallbackObserver observer = new CallbackObserver<>(callback, action);
        unreadMessage.subscribe(observer);
        this.unreadSubscription = observer;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLog.unregister(this);

        // A field is null when its request never ran, for example configSubscription when the
        // config check was skipped; only undisposed observers are disposed.
        if (challengeSubscription != null && !challengeSubscription.isDisposed()) {
            Disposables.dispose(challengeSubscription);
        }

        if (unreadSubscription != null && !unreadSubscription.isDisposed()) {
            Disposables.dispose(unreadSubscription);
        }
        if (configSubscription != null && !configSubscription.isDisposed()) {
            Disposables.dispose(configSubscription);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent logoutEvent) {
        // The logout action is deferred 100 ms on the main-thread handler instead of running
        // inside the event callback.
        handler.postDelayed(new DelayedScreenAction(this, 15), 100L);
    }

    /**
     * A push event refreshes the unread count and asks both push services again for the
     * registration id and token, the same requests initContent makes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PushEvent event) {
        loadUnreadMessages();
        MobPush.getRegistrationId(new RegistrationCallback(this));
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TabActivityCallback(this, 0));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see this intent instead of the one that created the activity.
        setIntent(intent);

        // fromPost wins over tabIndex and selects tab 0 directly, skipping onTabChanged. There is
        // no login check, timer switch or notification-bar update on this path.
        if (intent.getBooleanExtra("fromPost", false)) {
            binding.tabBar.setCurrentTab(0);
            fragmentTabs.select(0);
            communityFragment.resetFilter();
        } else {
            // -1 marks a missing extra; any index from 0 goes through onTabChanged, which still
            // applies the login check.
            int tabIndex = intent.getIntExtra("tabIndex", -1);
            if (tabIndex > -1) {
                binding.tabBar.setCurrentTab(tabIndex);
                onTabChanged(tabIndex);
            } else {
                AppLog.post(new EventRecord(0, null, false));
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        //埋点,访问页面时长
        int currentTab = binding.tabBar.getCurrentTab();
        // The fragment's simple class name is the page key, the same key onResume and onTabChanged
        // use, so each start and end call matches.
        String page = fragments.get(currentTab).getClass().getSimpleName();
        App.instance.logRepository.endTrackViewTimer(App.instance, page, App.instance.getUserInfo().getObsUserId());
    }

    @Override
    public final void onResume() {
        super.onResume();
        //埋点,访问页面时长
        int currentTab = binding.tabBar.getCurrentTab();
        String page = fragments.get(currentTab).getClass().getSimpleName();
        App.instance.logView(page);
        App.instance.logRepository.startTrackViewTimer(page);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabIndex", binding.tabBar.getCurrentTab());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(EventTaskDialog eventTaskDialog) {
        // Events with isShow false are ignored; the award and description are filled in after
        // show().
        if (eventTaskDialog.isShow) {
            Dialog dialog = new SignInDialog(this);
            dialog.show();
            ((TextView) dialog.findViewById(R.id.dialog_sign_in_award)).setText(eventTaskDialog.award);
            ((TextView) dialog.findViewById(R.id.dialog_sign_in_description)).setText(eventTaskDialog.description);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(EventRecord eventRecord) {
        // Only records with reloadUnread set trigger a reload.
        if (eventRecord.reloadUnread) {
            loadUnreadMessages();
        }
    }

    public final void onTabChanged(int index) {
        // The fragment still shown is the last tab's.
        int lastTab = fragmentTabs.position;
        // Logged-out users may only see tab 0. Example: choosing tab 2 opens login, snaps the bar
        // and fragment back to 0 and sets index to 0 so the notification bar below is shown. The
        // view timers are left untouched in this branch.
        if (index > 0 && !App.isLoggedIn()) {
            openLogin(false);
            binding.tabBar.setCurrentTab(0);
            fragmentTabs.select(0);
            index = 0;
        } else {
            // Ends the timer for the fragment still shown before starting one for the new tab, so
            // each page's time runs between its own start and end.
            Fragment fragment = fragments.get(lastTab);
            String page = fragment.getClass().getSimpleName();
            App.instance.logRepository.endTrackViewTimer(App.instance, page, App.instance.getUserInfo().getObsUserId());
            App.instance.logView(page = fragments.get(index).getClass().getSimpleName());
            App.instance.logRepository.startTrackViewTimer(page);
            fragmentTabs.select(index);
        }
        // Visibility follows the tab shown. Index 3 hides the notification bar and all others
        // show it.
        if (index == 3) {
            binding.notification.setVisibility(View.GONE);
        } else {
            binding.notification.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A field initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires. The permission result goes to TabActivityCallback code
     * 1.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new TabActivityCallback(this, 1));

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // Push registration, the token fetch and the challenge request start before the layout is
        // built; their callbacks run later.
        MobPush.getRegistrationId(new RegistrationCallback(this));
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TabActivityCallback(TabActivity.this, 0));

        Call challengeCall = new ChallengeRepository().requestChallengeList();
        ResultAction action = new ResultAction(7);
        ResultAction action1 = new ResultAction(8);
        challengeCall.subscribe(challengeSubscription = new CallbackObserver<>(action, action1));

        View rootView = getLayoutInflater().inflate(R.layout.activity_tab, null, false);
        // Tracks which required child view was not found
        int missingId = -1;
        CommonTabLayout tabBar = null;
        WindowInsetsFrameLayout tabFrame = null;
        View unreadDot = null;
        // The four views are checked in order. The first null sets missingId, skips the rest and
        // makes the block below throw with that view's name, while -1 means all were found.
        FrameLayout notification = ViewBindings.findChildViewById(rootView, R.id.notification);
        if (notification == null) {
            missingId = R.id.notification;
        } else if ((tabBar = ViewBindings.findChildViewById(rootView, R.id.tab_bar)) == null) {
            missingId = R.id.tab_bar;
        } else if ((tabFrame = ViewBindings.findChildViewById(rootView, R.id.tab_frame)) == null) {
            missingId = R.id.tab_frame;
        } else if ((unreadDot = ViewBindings.findChildViewById(rootView, R.id.unread_dot)) == null) {
            missingId = R.id.unread_dot;
        }
        if (missingId != -1) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        binding = new ActivityTabBinding((ConstraintLayout) rootView, notification, tabBar, tabFrame, unreadDot, 5);
        setContentView(binding.getRoot());

        // When notifications are already allowed on Android 13+, no channel is created here
        int sdkInt = Build.VERSION.SDK_INT;
        // Below Android 13 this branch always runs and creates the channel on 8.0 and up. On 13+
        // it runs only while the notification permission is not granted, and then it also asks for
        // it.
        if (sdkInt < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
            if (sdkInt >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(
                    new NotificationChannel(getString(R.string.fcm_default_channel_id), getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
                );
            }
        }

        AppLog.register(this);

        // The bound of 4 matches the length of TAB_TITLES and both icon arrays.
        for (int i = 0; i < 4; i++) {
            tabItems.add(new DefaultTabEntity(getString(TAB_TITLES[i]), tabSelectedIcons[i], tabIcons[i]));
        }

        // Top padding of the status-bar height keeps the notification bar's content below the
        // system bar.
        binding.notification.setPadding(0, FormatUtils.getStatusBarHeight(this), 0, 0);
        // Cleared before the four fragments are added, so the list holds exactly four and tab
        // indexes line up.
        fragments.clear();
        communityFragment = new CommunityWaterFallFragment();
        Fragment workspaceFragment = new WorkspaceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("workspaceTabIndex", getIntent().getIntExtra("workspaceTabIndex", 0));
        workspaceFragment.setArguments(bundle);
        fragments.add(communityFragment);
        fragments.add(workspaceFragment);
        fragments.add(new TemplateSelectFragment());
        Fragment me = new MeFragment();
        me.setArguments(new Bundle());
        fragments.add(me);

        fragmentTabs = new FragmentTabs(getSupportFragmentManager(), fragments);
        binding.tabBar.setTabData(tabItems);
        binding.tabBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public final void onTabSelect(int position) {
                onTabChanged(position);
            }

            // Re-tapping the community tab scrolls it to the top if it is scrolled down, and
            // otherwise reloads it with loadData(true). Re-taps on other tabs do nothing.
            @Override
            public final void onTabReselect(int position) {
                if (position == 0) {
                    if (communityFragment.scrollY > 0L) {
                        communityFragment.scrollToTop();
                    } else {
                        communityFragment.loadData(true);
                    }
                }
            }
        });

        // Logged-out users get the login screen here, and again from onTabChanged if the chosen
        // tab is above 0.
        if (App.isLoggedIn()) {
            App.instance.getUserInfo();
            loadUnreadMessages();
        } else {
            openLogin(false);
        }

        binding.notification.setOnClickListener(new ClickListener(this, 16));

        // The saved tab only overrides the intent when it is above 0. Example: intent tabIndex 2
        // with saved 0 starts on tab 2, and saved 3 starts on tab 3.
        int index = getIntent().getIntExtra("tabIndex", 0);
        if (savedInstanceState != null && savedInstanceState.getInt("tabIndex") > 0) {
            index = savedInstanceState.getInt("tabIndex");
        }
        binding.tabBar.setCurrentTab(index);
        onTabChanged(index);

        long lastVersionCheck = MMKV.defaultMMKV().getLastUpdateCheck();
        // Requests the Android config only once 24 hours have passed since the stored last check.
        // 1000*60*60*24 is 86,400,000 ms, which fits in an int. Example: a check 3 hours ago skips
        // the request and leaves configSubscription null.
        if (System.currentTimeMillis() - lastVersionCheck >= 1000 * 60 * 60 * 24) {
            Call androidConfigCall = new OtherRepository().requestAndroidConfig();
            TabActivityCallback callback = new TabActivityCallback(this, 3);
            ResultAction action2 = new ResultAction(1);
            CallbackObserver observer = new CallbackObserver<>(callback, action2);
            androidConfigCall.subscribe(observer);
            configSubscription = observer;
        }
    }
}
