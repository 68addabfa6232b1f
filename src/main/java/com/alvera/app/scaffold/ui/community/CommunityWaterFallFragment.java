/*
 * The community screen has two lists: a paged post list that can be filtered, and a paged
 * challenge list, both under a header that an ad banner can expand. Setup runs in order. onCreate
 * registers the fragment with AppLog and creates the result launchers. initAfterAttach creates
 * presenter2, initBinding finds the views, and initView wires the tabs, scroll listeners and the
 * ad request. requestData sends list requests through the presenter: results come back through
 * CommunityListConsumer and failures through CommunityEventHandler mode 2. scrollY, the header
 * size fields and adShown together decide the header margin and the go-top button. The @Subscribe
 * methods keep tabs and rows in step with login, logout, block and content-change events.
 */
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
import androidx.viewbinding.ViewBindings;

import app.base.LoadMoreAdapter;
import app.challenge.ui.ChallengeAdapter;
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
import app.event.EventContentChange;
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

public class CommunityWaterFallFragment extends BaseWaterFallFragment<CommunityItem, LoadMoreAdapter, FragmentCommunityNewBinding, CommunityPresenter> implements CommunityView, CommunityAdapter.ItemListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * The header measures 228 dp and the toolbar 44 dp plus the status bar, and collapseDistance
     * is the difference. For example, at density 3 with a 72 px status bar: 684 − (132 + 72) = 480
     * px.
     */
    public final int headerHeight = FormatUtils.dpToPx(228);
    public final int statusBarHeight = FormatUtils.getStatusBarHeight(App.instance);
    public final int toolbarHeight = FormatUtils.dpToPx(44) + statusBarHeight;
    public final int collapseDistance = headerHeight - toolbarHeight;
    /**
     * Adds up each vertical dy from onScrolled. scrollToTop resets it to 0.
     */
    public long scrollY = 0;
    public CommunityRepository.OrderType orderType = CommunityRepository.OrderType.EditorChoice;
    /**
     * A non-empty list changes reload, the empty text, the empty button and the filter icon. It is
     * also sent with every list request and passed to the video screen.
     */
    public final ArrayList<Integer> filterTags = new ArrayList<>();
    public ImageView filterIcon;
    public ActivityResultLauncher<Intent> activityLauncher;
    public ActivityResultLauncher<Intent> secondActivityLauncher;

    /**
     * onCollectResult clears this flag on both outcomes.
     */
    public boolean collectPending = false;
    public String currentTab = "editor_picks";
    public boolean bannerShown;
    /**
     * Holds the next challenge page to request. loadPage advances it and resets it to 0.
     */
    public int challengePage = 0;
    public ChallengeAdapter challengeAdapter;
    public boolean challengeLoading;
    public boolean adShown;
    public boolean challengeHasMore;
    public float topAlpha = 1.0f;
    public float lastTouchY;
    /**
     * Starts at collapseDistance. scrollToTop restores this value when an ad is shown.
     */
    public float maxScrollDistance = collapseDistance;

    /**
     * requireNonNull throws if the tab strip has no tabs, which is the case before initViews adds
     * its three tabs.
     */
    private void selectFirstTab() {
        TabLayout.Tab firstTab = binding.communityTabNew.getTabAt(0);
        Objects.requireNonNull(firstTab);
        firstTab.select();
    }

    /**
     * Selecting makes the text bold, deselecting makes it normal again.
     */
    public static void applyTabStyle(TextView textView, boolean selected) {
        // The selected style is N1 at 20 sp, and the unselected style is N3 at 18 sp.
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

    @Override
    public void reload() {
        // Two cases skip the superclass reload. On the Followings order a logged-out user is sent
        // to login. With filter tags set, PostActivity opens instead.
        if (!App.isLoggedIn() && orderType == CommunityRepository.OrderType.Followings) {
            startLogin(false, true);
            return;
        }
        if (filterTags.size() > 0) {
            PostActivity.start(activity, null, null, null, null);
            return;
        }
        super.reload();
    }

    /**
     * This empty override means refresh on this fragment does nothing.
     */
    @Override
    public void refresh() {
    }

    @Override
    public String getEmptyText() {
        // Checks run in order: Followings wins over filter tags, and the default text applies only
        // when neither holds.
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

    @Override
    public String getEmptyButtonText() {
        String res = null;
        // A logged-in user on Followings gets null. Any other order uses the filter text or the
        // superclass text.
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
        return binding.communityRecyclerView;
    }

    @Override
    public void requestData(int requestPageNumber, final boolean clearList) {
        CommunityPresenter presenter = presenter2;
        // Asks for 20 items per page. observeOn moves delivery to the main thread, so the consumer
        // and error handler can touch views.
        Call call = presenter.communityRepository
                .getContentList(requestPageNumber, 20, orderType, filterTags)
                .observeOn(AndroidScheduler.mainThread());
        CommunityListConsumer consumer = new CommunityListConsumer(presenter, clearList, 0);
        CommunityEventHandler errorHandler = new CommunityEventHandler(presenter, 2);
        CallbackObserver observer = new CallbackObserver<>(consumer, errorHandler);
        call.subscribe(observer);
        presenter.disposer.add(observer);
        // scrollToTop runs after the request is sent and only when the list is being replaced.
        if (clearList) {
            scrollToTop();
        }
        // filterIcon stays null until initViews runs. The icon shows whether any filter tag is
        // set.
        if (filterIcon != null) {
            if (filterTags.size() > 0) {
                filterIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_filter_selected));
            } else {
                filterIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_filter));
            }
        }
    }

    public ImageView getGoTopView() {
        return binding.communityGoTop;
    }

    /**
     * collectPending is cleared on both outcomes. Only success toggles the collected state at
     * position.
     */
    public final void onCollectResult(final int position, boolean success) {
        collectPending = false;
        if (success) {
            // The adapter is always the CommunityAdapter built in createAdapter.
            CommunityAdapter communityAdapter = (CommunityAdapter) adapter;
            communityAdapter.toggleCollected(position);
        } else {
            Toast.makeText(activity, getString(R.string.capp_d92c1251b), Toast.LENGTH_SHORT).show();
        }
    }

    public final void resetFilter() {
        // The tab selection happens before the tags are cleared. Tab.select runs listeners at
        // once, so a listener reached this way still sees the old filterTags.
        selectFirstTab();
        filterTags.clear();
        scrollToTop();
    }

    public void initViews(View view) {
        int statusBar = statusBarHeight;
        binding.communityTopIcon.setPadding(0, statusBar, 0, 0);
        // The header starts collapsed at toolbar height. It grows to headerHeight only when an ad
        // arrives in CommunityEventHandler mode 0.
        setTopMargin(toolbarHeight);
        applyTabStyle(binding.tabCommunity, true);
        binding.tabCommunity.setOnClickListener(new ToolbarClickListener(this, 3));
        binding.tabChallenge.setOnClickListener(new ToolbarClickListener(this, 4));
        TabLayout tabLayout = binding.communityTabNew;
        tabLayout.setTabRippleColor(null);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.capp_a7a1f367c));
        // The second tab starts selected. The selected-tab listener is added afterwards, so this
        // first selection does not reach TabSelectListener.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.capp_005ccba71), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.capp_a6a444a54));
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // The loop stops one short of the end, so every tab except the last gets an 8 dp end
        // margin.
        for (int i = 0; i < tabStrip.getChildCount() - 1; i++) {
            View tabView = tabStrip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.setMarginEnd(FormatUtils.dpToPx(8));
            tabView.setLayoutParams(params);
            tabLayout.requestLayout();
        }
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        // This looks up the same view that binding holds as communityFilter.
        filterIcon = view.findViewById(R.id.community_filter);
        filterIcon.setOnClickListener(new ToolbarClickListener(this, 2));
        EnhancedRecyclerView recyclerView = getRecyclerView();
        // Both recycler views get a HeaderScrollTouchListener, so touches on either list can move
        // the header.
        recyclerView.recyclerView.setOnTouchListener(new HeaderScrollTouchListener(this, recyclerView));
        // Needs presenter2, which initAfterAttach creates.
        presenter2.loadAds();
        challengeAdapter = new ChallengeAdapter(new FragmentCallback(this));
        binding.challengeRecyclerView.setAdapter(challengeAdapter);
        binding.challengeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.challengeRecyclerView.setOnRefreshListener(new ResultRefreshListener(this, 2));
        binding.challengeRecyclerView.addScrollListener(new LoadMoreScrollListener(this));
        binding.challengeRecyclerView.addScrollListener(new ScrollOffsetListener(this));
        EnhancedRecyclerView challengeRecycler = binding.challengeRecyclerView;
        challengeRecycler.recyclerView.setOnTouchListener(new HeaderScrollTouchListener(this, challengeRecycler));
        binding.add.setOnClickListener(new ToolbarClickListener(this, 1));
        // Unless bannerShown is set, DelayedActionRunnable mode 0 runs on the challenge tip view's
        // queue after 2000 ms.
        if (!bannerShown) {
            binding.challengeTip.postDelayed(new DelayedActionRunnable(this, 0), 2000L);
        }
    }

    /**
     * While challengeLoading is true, every call returns at once. It is cleared when the page arrives.
     * A reset restarts at page 0 and shows the refresh spinner. challengePage advances after the
     * request, so the next call asks for the following page.
     */
    public final void loadPage(boolean reset) {
        if (challengeLoading) return;
        challengeLoading = true;
        if (reset) {
            challengePage = 0;
            binding.challengeRecyclerView.setRefreshing(true);
        }
        presenter2.loadChallenges(challengePage, reset);
        challengePage++;
    }

    public void updateGoTopVisibility(final long scrollY) {
        // The button appears after more than three screen heights of scrolling. For example, on a
        // 2400 px screen it shows once scrollY passes 7200. 3L makes the product a long.
        if (scrollY > FormatUtils.getScreenHeight() * 3L) {
            getGoTopView().setVisibility(View.VISIBLE);
        } else {
            getGoTopView().setVisibility(View.GONE);
        }
    }

    public final void openItem(CommunityItem item, boolean clearFilter) {
        // A logged-out user is sent to login and nothing opens.
        if (!App.isLoggedIn()) {
            startLogin(false, true);
            return;
        }
        String videoUrl = item.videoUrl;
        String contentId = item.contentId;
        // Rows with a video URL open the video screen and carry the current filter tags and order
        // id. All other rows open the detail screen with clearFilter.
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

    public void scrollToTop() {
        getGoTopView().setVisibility(View.GONE);
        getRecyclerView().recyclerView.scrollToPosition(0);
        // Resetting scrollY keeps the go-top check and the scroll total in step with the list,
        // which now sits at the top.
        scrollY = 0;
        if (binding == null) {
            return;
        }

        // With an ad shown, the header goes back to fully expanded: full banner alpha, the full
        // collapse distance and a headerHeight margin. Without an ad it stays at toolbar height.
        if (adShown) {
            topAlpha = 1f;
            maxScrollDistance = collapseDistance;
            binding.banner.setAlpha(1f);
            setTopMargin(headerHeight);
        }
    }

    public final void setTopMargin(int margin) {
        // Sets only the top margin. The cast requires communityTab's parent to be a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.communityTab.getLayoutParams();
        params.setMargins(0, margin, 0, 0);
        binding.communityTab.setLayoutParams(params);
    }

    @Override
    public final void onItemEvent(int event, Object data) {
        // data must be a CommunityItem. The click is logged under a video or design event name
        // before the item opens, with clearFilter false.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlock(EventBlockUser event) {
        selectFirstTab();
    }

    /**
     * Finds the row through indexOfId with event.contentId. removed true removes the row. Otherwise a
     * non-null collected toggles the row only when its state differs, so a repeated event does not
     * flip it back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentChange(EventContentChange event) {
        CommunityAdapter communityAdapter = (CommunityAdapter) adapter;
        // A negative index means the row is not in the current list, so the event is ignored.
        int index = communityAdapter.indexOfId(event.contentId);
        if (index < 0) {
            return;
        }
        if (event.removed != null && event.removed) {
            communityAdapter = (CommunityAdapter) adapter;
            communityAdapter.items.remove(index);
            communityAdapter.notifyItemRemoved(index);
        } else if (event.collected != null) {
            if (((CommunityItem) communityAdapter.items.get(index)).collected != event.collected) {
                communityAdapter = (CommunityAdapter) adapter;
                communityAdapter.toggleCollected(index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        selectFirstTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLogin event) {
        selectFirstTab();
        // Ads are requested again after login.
        presenter2.loadAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppLog.unregister in onDestroy undoes this registration.
        AppLog.register(this);
        // The two launchers differ only in the ResultRefreshListener mode, 0 or 1.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultRefreshListener(this, 0));
        secondActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultRefreshListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLog.unregister(this);
    }

    /**
     * presenter2 must exist before initViews, which calls loadAds.
     */
    @Override
    public void initAfterAttach() {
        // Runs before initView, so requestData, initViews and the event handlers all find the
        // presenter already set.
        presenter2 = new CommunityPresenter(activity, this);
    }

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        // Each required view is looked up in turn, and id always holds the one being checked. The
        // first view that is missing stops the chain, and the exception below names it. For
        // example, a missing banner gives "Missing required view with ID: " followed by the
        // banner's resource name.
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
        // Declared as LoadMoreAdapter, but the onCollectResult, onItemEvent listener and
        // onContentChange paths cast it back to CommunityAdapter.
        return new CommunityAdapter(this);
    }

    @Override
    public final void initView(View view) {
        // The superclass setup runs first, then initViews, then the go-top listener.
        super.initView(view);
        initViews(view);
        if (getGoTopView() != null) {
            getGoTopView().setOnClickListener(new ToolbarClickListener(this, 0));
        }
        getRecyclerView().addScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll with dy of 0 changes nothing. Otherwise dy adds up: scrolls of 300, 300
                // and −100 leave scrollY at 500.
                if (dy == 0) {
                    return;
                }
                scrollY = scrollY + dy;
                updateGoTopVisibility(scrollY);
            }
        });
    }
}
