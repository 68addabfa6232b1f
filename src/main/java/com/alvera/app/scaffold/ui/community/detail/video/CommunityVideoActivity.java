/*
 * Plays community videos in a full-screen ViewPager2, one fragment per video. The video the
 * activity was opened with, taken from the intent, is the first page. ContentListPresenter loads
 * more, and appendVideos adds them to videoItems, the same list the pager adapter reads, then
 * reports the inserted range. Paging near the end requests the next page, and hasMore holds
 * further requests back until appendVideos runs again. The activity-level player is built in
 * initContent, then paused, resumed and released with the activity.
 */
package com.alvera.app.scaffold.ui.community.detail.video;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.CommunityRepository;
import com.alvera.app.scaffold.ui.community.CommunityItem;
import com.alvera.capp.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.callbacks.MultiplexCallback;
import app.community.video.CommunityListView;
import app.community.video.ContentListPresenter;
import mapper.ResultMapper;
import observer.CallbackObserver;
import reactive.Call;
import scheduler.AndroidScheduler;

public class CommunityVideoActivity extends BasePresenterActivity implements CommunityListView {
    public ExoPlayer player;
    public VideoPagerAdapter pagerAdapter;
    /**
     * Pairs of content id and video URL. The same list object is handed to VideoPagerAdapter, so
     * entries added here become pages once the adapter is notified.
     */
    public final ArrayList videoItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (null != player) {
            player.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // player is created in initContent, so these calls depend on that having run first.
        player.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        player.play();
    }

    private void fullScreen() {
        View decorView = getWindow().getDecorView();
        // Lets the layout extend under the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        View inflate = getLayoutInflater().inflate(R.layout.activity_community_video, null, false);

        int i = R.id.view_pager;
        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(inflate, i);
        if (viewPager == null) throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        setContentView((ConstraintLayout) inflate);

        player = new ExoPlayer.Builder(this).build();
        // The adapter is built around videoItems itself, not a copy.
        viewPager.setAdapter(pagerAdapter = new VideoPagerAdapter(this, player, videoItems));

        String contentId = getIntent().getStringExtra("obsContentId");
        String videoUrl = getIntent().getStringExtra("videoUrl");
        // The opened video becomes page 0 before any list data arrives.
        videoItems.add(new Pair<>(contentId, videoUrl));
        pagerAdapter.notifyItemInserted(0);

        CommunityRepository.OrderType orderType = CommunityRepository.OrderType.from(getIntent().getIntExtra("orderType", 0));
        // filterTags must be present in the intent, because add is called on the returned list
        // directly.
        ArrayList<Integer> tagIds = getIntent().getIntegerArrayListExtra("filterTags");
        ContentListPresenter contentPresenter = (ContentListPresenter) presenter;
        // tag 1000001 is always part of the filter
        tagIds.add(Integer.valueOf(1000001));
        // The presenter starts from an empty list with this activity's ordering and tags before
        // loading relative to contentId.
        contentPresenter.items.clear();
        contentPresenter.orderType = orderType;
        contentPresenter.tagIds = tagIds;
        contentPresenter.loadContentList(contentId);

        // ViewPager2 keeps one page created on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                super.onPageSelected(position);
                if (!hasMore) return;
                // load the next page when close to the end of the list
                if (position >= videoItems.size() - 2) {
                    // One page at a time: appendVideos sets hasMore again.
                    hasMore = false;
                    ContentListPresenter listPresenter = (ContentListPresenter) presenter;
                    // The page number goes up before the request is built, and items is cleared
                    // first.
                    listPresenter.page++;
                    listPresenter.items.clear();
                    Call call = listPresenter.repository.getContentList(listPresenter.page, 10, listPresenter.orderType, listPresenter.tagIds).observeOn(AndroidScheduler.mainThread());
                    MultiplexCallback onResult = new MultiplexCallback(listPresenter, 6);
                    ResultMapper onError = new ResultMapper(11);
                    CallbackObserver observer = new CallbackObserver<>(onResult, onError);
                    call.subscribe(observer);
                    // The observer is added to the presenter's disposer as well as subscribed.
                    listPresenter.disposer.add(observer);
                }
            }
        });
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ContentListPresenter(this, this);
    }

    /**
     * Starts false, so paging loads nothing until appendVideos has run with hasMore true.
     */
    public boolean hasMore;

    public final void appendVideos(ArrayList list, boolean hasMore) {
        this.hasMore = hasMore;

        // Example: with 3 pages and 10 new items, this calls notifyItemRangeInserted(3, 10). An
        // empty list gives a count of 0.
        int start = videoItems.size();
        int count = 0;
        {
            for (CommunityItem item : (ArrayList<CommunityItem>) list) {
                videoItems.add(new Pair<>(item.contentId, item.videoUrl));
                count++;
            }
        }
        pagerAdapter.notifyItemRangeInserted(start, count);
    }

    public static final class VideoPagerAdapter extends FragmentStateAdapter {
        public final ExoPlayer player;
        public final List<Pair<String, String>> videos;

        public VideoPagerAdapter(FragmentActivity fragmentActivity, ExoPlayer player, ArrayList videoItems) {
            super(fragmentActivity);
            this.player = player;
            this.videos = videoItems;
        }

        @Override
        public final Fragment createFragment(int position) {
            // Each page gets its own ExoPlayer, built on App.instance, set to repeat all and
            // loaded with that page's URL.
            VideoDetailPlayFragment playFragment = new VideoDetailPlayFragment();
            Pair<String, String> pair = videos.get(position);
            playFragment.contentId = pair.first;
            playFragment.videoUrl = pair.second;
            playFragment.player = new ExoPlayer.Builder(App.instance).build();
            playFragment.player.prepare();
            playFragment.player.setRepeatMode(Player.REPEAT_MODE_ALL);
            MediaItem mediaItem = MediaItem.fromUri(playFragment.videoUrl);
            playFragment.player.setMediaItem(mediaItem);
            return playFragment;
        }

        @Override
        public final int getItemCount() {
            // The page count reads videoItems directly, so it changes only as that list does.
            return videos.size();
        }

    }

}
