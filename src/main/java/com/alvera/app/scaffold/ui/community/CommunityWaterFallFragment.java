package com.alvera.app.scaffold.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.base.LoadMoreAdapter;
import app.challenge.ui.ClickContext;
import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.CommunityRepository;
import com.alvera.app.scaffold.ui.base.BaseWaterFallFragment;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.community.detail.video.CommunityVideoActivity;
import com.alvera.app.scaffold.ui.post.PostActivity;
import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.alvera.capp.R;
import com.google.android.material.tabs.TabLayout;
import databinding.FragmentCommunityNewBinding;
import app.event.EventAccountStatus;
import app.event.EventBlockUser;
import app.event.EventLogin;
import app.event.LogoutEvent;
import app.log.AppLog;
import observer.CallbackObserver;
import reactive.Call;
import scheduler.AndroidScheduler;
import app.download.FormatUtils;
import app.download.ResourceUtils;

import java.util.Objects;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Community screen with a waterfall post list, a challenge list, a collapsing ad header, order
 * types and filter tags.
 */
public class CommunityWaterFallFragment extends BaseWaterFallFragment<CommunityItem, LoadMoreAdapter, ViewBinding, CommunityPresenter> implements CommunityView, CommunityAdapter.ItemListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Header geometry in pixels. collapseDistance is how far the header can collapse. At 2 px per
     * dp with a 48 px status bar, it is 456 - (88 + 48) = 320.
     */
    public final int headerHeight = FormatUtils.dpToPx(228);
    /**
     * This reads App.instance during construction, so that must be set before the fragment is
     * created. It is declared above toolbarHeight because field initializers run in declaration
     * order.
     */
    public final int statusBarHeight = FormatUtils.getStatusBarHeight(App.instance);
    public final int toolbarHeight = FormatUtils.dpToPx(44) + statusBarHeight;
    public final int collapseDistance = headerHeight - toolbarHeight;
    /**
     * Running sum of vertical scroll in px, fed by the onScrolled listener. Only scrollToTop
     * resets it.
     */
    public long scrollY = 0;
    public CommunityRepository.OrderType orderType = CommunityRepository.OrderType.EditorChoice;
    public final ArrayList<Integer> filterTags = new ArrayList<>();
    public ImageView filterIcon;
    public ActivityResultLauncher<Intent> activityLauncher;
    public ActivityResultLauncher<Intent> secondActivityLauncher;

    public boolean hasPendingLoad = false;
    public String currentTab = "editor_picks";
    public boolean bannerShown;
    public int pageIndex = 0;
    public ClickContext postAdapter;
    public boolean loading2;
    public boolean adShown;
    public boolean pendingReload;
    public float topAlpha = 1.0f;
    public float offset;
    /**
     * Depends on collapseDistance being initialized first. Moved above it, this would start at 0.
     */
    public float maxScrollDistance = collapseDistance;

    /**
     * Throws if the tab layout has no tabs yet, i.e. before initViews adds them.
     */
    private void selectFirstTab() {
        FragmentCommunityNewBinding b2 = (FragmentCommunityNewBinding) binding;
        TabLayout.Tab firstTab = b2.communityTabNew.getTabAt(0);
        Objects.requireNonNull(firstTab);
        firstTab.select();
    }

    /**
     * Selecting makes the text bold, deselecting makes it normal again.
     */
    public static void applyTabStyle(TextView textView, boolean selected) {
        if (selected) {
            textView.setTextColor(ResourceUtils.resolveColor(R.color.N1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTextColor(ResourceUtils.resolveColor(R.color.N3));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Login is checked before filters, so a logged-out Followings view always asks for login. With
     * any filter tag set, PostActivity is opened instead of reloading.
     */
    @Override
    public void refresh2() {
        if (!App.isLoggedIn() && orderType == CommunityRepository.OrderType.Followings) {
            startLogin(false, true);
            return;
        }
        if (filterTags.size() > 0) {
            PostActivity.start2(activity, null, null, null, null);
            return;
        }
        super.refresh2();
    }

    @Override
    public void refresh() {
    }

    /**
     * Followings takes precedence over active filters when choosing the empty text.
     */
    @Override
    public String getEmptyText() {
        String result = null;
        if (orderType == CommunityRepository.OrderType.Followings) {
            result = ResourceUtils.resolveString(R.string.capp_aecbbbeed);
        } else if (filterTags.size() > 0) {
            result = ResourceUtils.resolveString(R.string.capp_bef618b32);
        } else {
            result = ResourceUtils.resolveString(R.string.capp_83cf599fa);
        }
        return result;
    }

    /**
     * The order matters. Logged-out Followings gets the login text, logged-in Followings gets
     * null, then come filters, then the default.
     */
    @Override
    public String getEmptyButtonText() {
        String res = null;
        if (!App.isLoggedIn() && orderType == CommunityRepository.OrderType.Followings) {
            res = ResourceUtils.resolveString(R.string.capp_dac2582ec);
        } else if (orderType == CommunityRepository.OrderType.Followings) {
            res = null;
        } else if (filterTags.size() > 0) {
            res = ResourceUtils.resolveString(R.string.capp_8ad3582e0);
        } else {
            res = super.getEmptyButtonText();
        }
        return res;
    }

    @Override
    public EnhancedRecyclerView getRecyclerView() {
        FragmentCommunityNewBinding b2 = (FragmentCommunityNewBinding) binding;
        return b2.communityRecyclerView;
    }

    /**
     * Page size is fixed at 20. Results are observed on the main scheduler because the consumer
     * updates views. Failures go to CommunityEventHandler mode 2, which calls onLoadFailed.
     */
    @Override
    public void requestData(int requestPageNumber, final boolean clearList) {
        CommunityPresenter presenter = (CommunityPresenter) presenter2;
        Call call = presenter.communityRepository
                .getContentList(requestPageNumber, 20, orderType, filterTags)
                .observeOn(AndroidScheduler.mainThread());
        CommunityListConsumer consumer = new CommunityListConsumer(presenter, clearList, 0);
        CommunityEventHandler errorHandler = new CommunityEventHandler(presenter, 2);
        CallbackObserver observer = new CallbackObserver<>(consumer, errorHandler);
        call.subscribe(observer);
        presenter.disposer.add(observer);
        // A cleared list restarts from the top so that scrollY and the header state match the new
        // content.
        if (clearList) {
            scrollToTop();
        }
        // The icon shows whether any filter tag applies to this request.
        if (filterIcon != null) {
            if (filterTags.size() > 0) {
                filterIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_filter_selected));
            } else {
                filterIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_filter));
            }
        }
    }

    public ImageView getGoTopView() {
        FragmentCommunityNewBinding b2 = (FragmentCommunityNewBinding) binding;
        return b2.communityGoTop;
    }

    /**
     * hasPendingLoad is cleared on both outcomes. Only success toggles the collected state at
     * position.
     */
    public final void onLoadResult(final int position, boolean flag) {
        hasPendingLoad = false;
        if (flag) {
            CommunityAdapter communityAdapter = (CommunityAdapter) adapter;
            communityAdapter.toggleCollected(position);
        } else {
            Toast.makeText(activity, getString(R.string.capp_d92c1251b), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the tabs to the first one, drops every filter tag and resets scroll and header
     * state.
     */
    public final void resetFilter() {
        selectFirstTab();
        filterTags.clear();
        scrollToTop();
    }

    /**
     * Sets up tabs, toolbar listeners, the challenge list and header touch handling, then starts
     * ad loading. The top margin starts at toolbar height until a first-niche ad raises it to
     * headerHeight.
     */
    public void initViews(View view) {
        int statusBar = statusBarHeight;
        FragmentCommunityNewBinding b2 = (FragmentCommunityNewBinding) binding;
        b2.communityTopIcon.setPadding(0, statusBar, 0, 0);
        setTopMargin(toolbarHeight);
        FragmentCommunityNewBinding b22 = (FragmentCommunityNewBinding) binding;
        applyTabStyle(b22.tabCommunity, true);
        FragmentCommunityNewBinding b23 = (FragmentCommunityNewBinding) binding;
        b23.tabCommunity.setOnClickListener(new ToolbarClickListener(this, 3));
        FragmentCommunityNewBinding b24 = (FragmentCommunityNewBinding) binding;
        b24.tabChallenge.setOnClickListener(new ToolbarClickListener(this, 4));
        FragmentCommunityNewBinding b25 = (FragmentCommunityNewBinding) binding;
        TabLayout tabLayout = b25.communityTabNew;
        tabLayout.setTabRippleColor(null);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.capp_a7a1f367c));
        // This tab is added with selected true, so the second of the three tabs is the initial
        // selection.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.capp_005ccba71), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.capp_a6a444a54));
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // Stops before the last child, so the 8 dp end margin only falls between tabs.
        for (int i = 0; i < tabStrip.getChildCount() - 1; i++) {
            View tabView = tabStrip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.setMarginEnd(FormatUtils.dpToPx(8));
            tabView.setLayoutParams(params);
            tabLayout.requestLayout();
        }
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        filterIcon = view.findViewById(R.id.community_filter);
        filterIcon.setOnClickListener(new ToolbarClickListener(this, 2));
        EnhancedRecyclerView recyclerView = getRecyclerView();
        recyclerView.recyclerView.setOnTouchListener(new HeaderScrollTouchListener(this, recyclerView));
        ((CommunityPresenter) presenter2).loadAds();
        postAdapter = new ClickContext(new FragmentCallback(this));
        FragmentCommunityNewBinding b26 = (FragmentCommunityNewBinding) binding;
        b26.challengeRecyclerView.setAdapter(postAdapter);
        FragmentCommunityNewBinding b27 = (FragmentCommunityNewBinding) binding;
        b27.challengeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        FragmentCommunityNewBinding b28 = (FragmentCommunityNewBinding) binding;
        b28.challengeRecyclerView.setOnRefreshListener(new ResultRefreshListener(this, 2));
        FragmentCommunityNewBinding b29 = (FragmentCommunityNewBinding) binding;
        b29.challengeRecyclerView.addScrollListener(new LoadMoreScrollListener(this));
        FragmentCommunityNewBinding b210 = (FragmentCommunityNewBinding) binding;
        b210.challengeRecyclerView.addScrollListener(new ScrollOffsetListener(this));
        FragmentCommunityNewBinding b211 = (FragmentCommunityNewBinding) binding;
        EnhancedRecyclerView challengeRecycler = b211.challengeRecyclerView;
        challengeRecycler.recyclerView.setOnTouchListener(new HeaderScrollTouchListener(this, challengeRecycler));
        FragmentCommunityNewBinding b212 = (FragmentCommunityNewBinding) binding;
        b212.add.setOnClickListener(new ToolbarClickListener(this, 1));
        // The tip action runs 2 s after setup, and only when bannerShown is false.
        if (!bannerShown) {
            FragmentCommunityNewBinding b213 = (FragmentCommunityNewBinding) binding;
            b213.challengeTip.postDelayed(new DelayedActionRunnable(this, 0), 2000L);
        }
    }

    /**
     * While loading2 is true, every call returns at once. It is cleared when the page arrives.
     * A reset restarts at page 0 and shows the refresh spinner. pageIndex advances after the
     * request, so the next call asks for the following page.
     */
    public final void loadPage(boolean reset) {
        if (loading2) return;
        loading2 = true;
        if (reset) {
            pageIndex = 0;
            FragmentCommunityNewBinding blding = (FragmentCommunityNewBinding) binding;
            blding.challengeRecyclerView.setRefreshing(true);
        }
        ((CommunityPresenter) presenter2).loadChallenges(pageIndex, reset);
        pageIndex++;
    }

    /**
     * The button shows after more than three screen heights: with a 2400 px screen, from 7201 px.
     * The 3L keeps the product in long arithmetic.
     */
    public void updateGoTopVisibility(final long scrollY) {
        if (scrollY > FormatUtils.getScreenHeight() * 3L) {
            getGoTopView().setVisibility(View.VISIBLE);
        } else {
            getGoTopView().setVisibility(View.GONE);
        }
    }

    /**
     * Logged-out users are sent to login. A non-null videoUrl, not isVideo, picks the video
     * screen, so a video row without a URL opens the detail screen. The current filter tags and
     * order id go with the video intent.
     */
    public final void openItem(CommunityItem item, boolean clearFilter) {
        if (!App.isLoggedIn()) {
            startLogin(false, true);
            return;
        }
        String videoUrl = item.videoUrl;
        String contentId = item.contentId;
        if (videoUrl != null) {
            Context context = this.activity;
            Intent intent = new Intent(context, CommunityVideoActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("obsContentId", contentId);
            intent.putIntegerArrayListExtra("filterTags", filterTags);
            intent.putExtra("orderType", orderType.getId());
            context.startActivity(intent);
        } else {
            CommunityDetailActivity.launch(this.activity, contentId, clearFilter);
        }
    }

    /**
     * The header is restored only if an ad was shown: an opaque banner, the full collapse
     * distance, and the margin back at headerHeight.
     */
    public void scrollToTop() {
        getGoTopView().setVisibility(View.GONE);
        getRecyclerView().recyclerView.scrollToPosition(0);
        scrollY = 0;
        if (binding == null) {
            return;
        }

        if (adShown) {
            topAlpha = 1f;
            maxScrollDistance = collapseDistance;
            FragmentCommunityNewBinding blding = (FragmentCommunityNewBinding) binding;
            blding.banner.setAlpha(1f);
            setTopMargin(headerHeight);
        }
    }

    /**
     * Replaces all four margins, so left, right and bottom become 0.
     */
    public final void setTopMargin(int margin) {
        FragmentCommunityNewBinding b2 = (FragmentCommunityNewBinding) binding;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) b2.communityTab.getLayoutParams();
        params.setMargins(0, margin, 0, 0);
        FragmentCommunityNewBinding b22 = (FragmentCommunityNewBinding) binding;
        b22.communityTab.setLayoutParams(params);
    }

    /**
     * The event code is ignored. data must be a CommunityItem, or the cast throws. The click is
     * tracked before opening, with clearFilter false.
     */
    @Override
    public final void onItemEvent(int event, Object data) {
        CommunityItem item = (CommunityItem) data;
        final boolean isVideo = item.isVideo;
        final String id = item.contentId;
        if (isVideo) {
            App.instance.logClick("home_click_video", id);
        } else {
            App.instance.logClick("home_click_design", id);
        }
        openItem(item, false);
    }

    /**
     * Blocking, logout and login all return the tab layout to its first tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlock(EventBlockUser event) {
        selectFirstTab();
    }

    /**
     * Finds the row through indexOfId with event.userId. flagTwo true removes the row. Otherwise a
     * non-null flagOne toggles the row only when its state differs, so a repeated event does not
     * flip it back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentChange(EventAccountStatus event) {
        CommunityAdapter communityAdapter = (CommunityAdapter) adapter;
        int index = communityAdapter.indexOfId(event.userId);
        if (index < 0) {
            return;
        }
        if (event.flagTwo != null && event.flagTwo) {
            communityAdapter = (CommunityAdapter) adapter;
            communityAdapter.items.remove(index);
            communityAdapter.notifyItemRemoved(index);
        } else if (event.flagOne != null) {
            if (((CommunityItem) communityAdapter.items.get(index)).collected != event.flagOne) {
                communityAdapter = (CommunityAdapter) adapter;
                communityAdapter.toggleCollected(index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        selectFirstTab();
    }

    /**
     * Login also requests ads again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLogin event) {
        selectFirstTab();
        ((CommunityPresenter) presenter2).loadAds();
    }

    /**
     * This event bus registration is undone in onDestroy. The Activity Result API requires
     * launchers to be registered before the fragment is started, so they are created here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.register(this);
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultRefreshListener(this, 0));
        secondActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultRefreshListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLog.unregister(this);
    }

    /**
     * presenter2 must exist before initViews, which casts it and calls loadAds.
     */
    @Override
    public void initAfterAttach() {
        presenter2 = new CommunityPresenter(activity, this);
    }

    /**
     * Required views are looked up in order, and id always holds the last id tried, so the
     * exception names the first missing view.
     */
    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_community_new, container, false);
        int id = R.id.add;
        ImageView add = (ImageView) ViewBindings.findChildViewById(view, id);
        if (add != null) {
            id = R.id.banner;
            ImageView banner = (ImageView) ViewBindings.findChildViewById(view, id);
            if (banner != null) {
                id = R.id.challenge_recyclerView;
                EnhancedRecyclerView challengeRecycler = (EnhancedRecyclerView) ViewBindings.findChildViewById(view, id);
                if (challengeRecycler != null) {
                    id = R.id.challenge_text;
                    TextView challengeText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (challengeText != null) {
                        id = R.id.challenge_tip;
                        LinearLayout challengeTip = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (challengeTip != null) {
                            id = R.id.community_filter;
                            ImageView communityFilter = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (communityFilter != null) {
                                id = R.id.community_go_top;
                                ImageView communityGoTop = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (communityGoTop != null) {
                                    id = R.id.community_recyclerView;
                                    EnhancedRecyclerView communityRecycler = (EnhancedRecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (communityRecycler != null) {
                                        id = R.id.community_tab;
                                        LinearLayout communityTab = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (communityTab != null) {
                                            id = R.id.community_tab_new;
                                            TabLayout communityTabNew = (TabLayout) ViewBindings.findChildViewById(view, id);
                                            if (communityTabNew != null) {
                                                id = R.id.community_top_icon;
                                                ImageView communityTopIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (communityTopIcon != null) {
                                                    id = R.id.filter_layout;
                                                    ConstraintLayout filterLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                    if (filterLayout != null) {
                                                        id = R.id.tab_challenge;
                                                        TextView tabChallenge = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (tabChallenge != null) {
                                                            id = R.id.tab_community;
                                                            TextView tabCommunity = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tabCommunity != null) {
                                                                binding = new FragmentCommunityNewBinding((ConstraintLayout) view,
                                                                        add, banner, challengeRecycler, challengeText,
                                                                        challengeTip, communityGoTop, communityRecycler,
                                                                        communityTab, communityTabNew, communityTopIcon,
                                                                        filterLayout, tabChallenge, tabCommunity);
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
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final LoadMoreAdapter createAdapter() {
        return new CommunityAdapter(this);
    }

    /**
     * The superclass sets up the base views first, and initViews relies on them.
     */
    @Override
    public final void initView(View view) {
        super.initView(view);
        initViews(view);
        if (getGoTopView() != null) {
            getGoTopView().setOnClickListener(new ToolbarClickListener(this, 0));
        }
        getRecyclerView().addScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero-distance callback leaves scrollY unchanged, so it is skipped.
                if (dy == 0) {
                    return;
                }
                scrollY = scrollY + dy;
                updateGoTopVisibility(scrollY);
            }
        });
    }
}
