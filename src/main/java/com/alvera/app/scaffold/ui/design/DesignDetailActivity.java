/*
 * Shows one design's detail page, whose ID arrives as the "obsDesignId" intent extra, and lets the
 * user share it. initContent wires the list, the navigation panel and the logged-out cover, then
 * starts the presenter's load with the refresh indicator on. The presenter's detail and repository
 * are read back when sharing, and its disposer collects the share-key observer. The activity is
 * registered with AppLog from onCreate to onDestroy, and a successful login event hides the cover
 * and bottom bar that were shown for a logged-out user.
 */
package com.alvera.app.scaffold.ui.design;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.EventRepository;
import com.alvera.app.scaffold.ui.SplashScreenActivity;
import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.base.BaseToolbarActivity;
import app.base.NavigationClickListener;
import app.callbacks.MultiplexCallback;
import app.design.DesignBottomTouchListener;
import app.design.DesignDetailClickListener;
import app.design.DesignDetailSectionAdapter;
import app.design.DesignDetailView;
import app.design.DesignDetailPresenter;
import design.DesignShareCallback;
import disposable.AutoDisposer;
import app.event.EventLogin;
import observer.CallbackObserver;
import reactive.Call;
import app.log.AppLog;

@Route(path = "/app/design/detail")
public class DesignDetailActivity extends BasePresenterActivity implements DesignDetailView {

    public static final int NO_ID = 0;

    public final ArrayList cachedItems = new ArrayList<>();

    public final ArrayList navigationEntries = new ArrayList<>();
    public DesignDetailSectionAdapter adapter;
    public LinearLayoutManager layoutManager;
    public EnhancedRecyclerView contentView;
    public ConstraintLayout navigationLayout;
    public LinearLayout navigationContent;
    public String designId;

    /**
     * Stores the ID under "obsDesignId", the key initContent reads. When launched from
     * SplashScreenActivity, TaskStackBuilder also builds the declared parent stack, so Back leads
     * to the parent activity rather than leaving the app; any other context just starts the
     * activity.
     */
    public static void start(@NonNull Context context, final String designId) {
        Intent intent = new Intent(context, DesignDetailActivity.class);
        intent.putExtra("obsDesignId", designId);
        if (context instanceof SplashScreenActivity) {
            TaskStackBuilder.create(context)
                    .addNextIntentWithParentStack(intent)
                    .startActivities();
        } else {
            context.startActivity(intent);
        }
    }

    @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscriber below gets events only while this
        // activity exists.
        AppLog.register(this);
    }

    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        AppLog.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventLogin event) {
        // A failed login leaves the logged-out cover and bottom bar visible.
        if (event.isSuccess) {
            findViewById(R.id.design_detail_bottom_layout).setVisibility(View.GONE);
            findViewById(R.id.design_detail_cover).setVisibility(View.GONE);
        }
    }

    /**
     * Only the share item is handled here; every other item goes to the base class.
     */
    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_share) {
            final DesignDetailPresenter designPresenter = (DesignDetailPresenter) presenter;
            final String shareDesignId = designId;
            final boolean loggedIn = App.isLoggedIn();
            final DesignDetailView view = designPresenter.view;
            // A logged-out user gets the login screen instead of the share screen, and no share
            // key is requested.
            if (!loggedIn) {
                ((BaseToolbarActivity) view).openLogin(false);
            } else {
                App.instance.eventRepository.fireEvent(EventRepository.EventType.SHARE_PROJECT_APP);
                // detail is null until the design has loaded, so sharing early sends a null image
                // URL and title to ShareActivity.
                final String imageUrl = designPresenter.detail == null ? null : designPresenter.detail.imageUrl;
                final String title = designPresenter.detail == null ? null : designPresenter.detail.title;
                final Activity activity = (BaseToolbarActivity) view;
                Intent intent = new Intent(activity, ShareActivity.class);
                Bundle bundle = new Bundle();
                // The extras are filled explicitly, with null where this screen has no value, so
                // ShareActivity gets every key it looks up.
                bundle.putString("url", null);
                bundle.putString("obsDesignId", shareDesignId);
                bundle.putBoolean("isVideo", false);
                bundle.putString("title", title);
                bundle.putString("imageUrl", imageUrl);
                bundle.putString("resolutionType", null);
                bundle.putString("shareEventName", null);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                App.instance.logClick("share", null);
                // The share key is requested after ShareActivity has already started, so the
                // request does not delay the screen.
                Call shareKey = designPresenter.repository.getShareKey(shareDesignId);
                CallbackObserver observer = new CallbackObserver<>(
                        new DesignShareCallback(designPresenter, 0),
                        new DesignShareCallback(designPresenter, 1));
                shareKey.subscribe(observer);
                // The observer goes into the presenter's disposer, which is also where the follow
                // list adds its observers.
                designPresenter.disposer.add(observer);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        App.instance.logView(getClass().getSimpleName());
    }

    @Override public final void initContent(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_design_detail);
        designId = getIntent().getStringExtra("obsDesignId");
        // Without an ID there is nothing to load, so the screen closes before any views are wired
        // or a request is made.
        if (designId == null) {
            Toast.makeText(this, "obsDesignId is null", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setTitle(R.string.capp_c7f096046);
        contentView = findViewById(R.id.design_detail_content);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        contentView.setLayoutManager(layoutManager);
        adapter = new DesignDetailSectionAdapter();
        contentView.setAdapter(adapter);
        // For logged-out users the cover and the log-in and sign-up buttons are set up here;
        // onMessageEvent hides them again after a successful login.
        if (!App.isLoggedIn()) {
            findViewById(R.id.design_detail_cover).setVisibility(View.VISIBLE);
            findViewById(R.id.design_detail_cover).setOnTouchListener(new DesignBottomTouchListener(this));
            findViewById(R.id.design_detail_log_in).setOnClickListener(new DesignDetailClickListener(this, 2));
            findViewById(R.id.design_detail_sign_up)
                    .setOnClickListener(new DesignDetailClickListener(this, 3));
        }
        contentView.setOnRefreshListener(new MultiplexCallback(this, 8));

        contentView.addScrollListener(new ScrollListener());

        navigationLayout = findViewById(R.id.design_detail_navigation_layout);
        // The navigation panel starts hidden and is shown only through its click listeners.
        navigationLayout.setVisibility(View.GONE);
        navigationContent = findViewById(R.id.design_detail_navigation_content);
        navigationContent.setOnClickListener(new NavigationClickListener(5));
        findViewById(R.id.design_detail_navigation).setOnClickListener(new DesignDetailClickListener(this, 0));
        navigationLayout.setOnClickListener(new DesignDetailClickListener(this, 1));

        // The refresh indicator is turned on before the load so it is visible while the first
        // request runs.
        contentView.setRefreshing(true);
        ((DesignDetailPresenter) presenter).loadDesign(designId);
    }

    @Override public final BasePresenter createPresenter() {
        return new DesignDetailPresenter(this, this);
    }

    public static final class ScrollListener extends RecyclerView.OnScrollListener {
    }

    /**
     * Hides the navigation panel only once the animation has ended, so it stays visible for the
     * whole animation.
     */
    public static final class NavigationHideListener extends AnimatorListenerAdapter {

        public final DesignDetailActivity activity;

        public NavigationHideListener(final DesignDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAnimationEnd(final Animator animation) {
            super.onAnimationEnd(animation);
            activity.navigationLayout.setVisibility(View.GONE);
        }
    }

}
