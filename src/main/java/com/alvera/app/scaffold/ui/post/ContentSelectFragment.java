/*
 * Hosts a video list and a design list as two pages of a ViewPager2 with matching tabs, and passes
 * whichever item the user picks on to an outer listener. Both page fragments are built with the
 * host, and each gets a callback that first clears the selection in the other list's adapter and
 * then notifies listener. As a result, picking in one list drops the pick in the other.
 * initBinding inflates the layout, resolves three child views, and wires the pager, the tabs and
 * the challenge icon, or throws if a view is missing.
 */
package com.alvera.app.scaffold.ui.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;
import app.base.BasePresenter;

import com.alvera.app.scaffold.ui.base.BaseBindingFragment;
import com.alvera.app.scaffold.ui.post.design.DesignListAdapter;
import com.alvera.app.scaffold.ui.post.design.DesignListFragment;
import com.alvera.app.scaffold.ui.workspace.videos.VideoListFragment;
import com.alvera.capp.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import common.SelectionCallback;

import app.binding.ContentSelectBinding;

import tabs.TabTextFactory;

import app.download.RewardHolder;

import workspace.video.VideoListAdapter;
import workspace.video.VideoItem;

import androidx.viewbinding.ViewBindings;

public class ContentSelectFragment<P extends BasePresenter> extends BaseBindingFragment<ContentSelectBinding, P> {

    public static final int DEFAULT_INDEX = 0;

    public SelectionCallback listener;

    /**
     * Picking a video clears the design list's selection with index -1 before the item is
     * forwarded. The adapter null check covers the case where the design page has not created its
     * adapter yet.
     */
    public final VideoListFragment videoFragment = new VideoListFragment(new SelectionCallback() {
        @Override
        public final void onVideoSelected(VideoItem item) {
            if (designFragment.adapter != null){
                ((DesignListAdapter)designFragment.adapter).selectItem(-1);
            }
            if (listener != null){
                listener.onVideoSelected(item);
            }
        }
    });

    /**
     * Picking a design clears the video list's selection with position -1 before the design id
     * string is forwarded.
     */
    public final DesignListFragment designFragment = new DesignListFragment(new SelectionCallback() {
        @Override
        public final void onDesignSelected(String s) {
            ((VideoListAdapter)videoFragment.adapter).setSelectedPosition(-1);
            if (listener != null){
                listener.onDesignSelected(s);
            }
        }
    });

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_content_select, container, false);
        // id of the view that is being looked up, used in the error message
        int id = R.id.ic_challenge;
        ImageView icChallenge = (ImageView) ViewBindings.findChildViewById(view, R.id.ic_challenge);
        // Each view that is found moves id on to the next view being looked up, so on failure id
        // names the first missing view. For example, if tabs is null, id stays R.id.tabs.
        if (icChallenge != null) {
            id = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabs);
            if (tabs != null) {
                id = R.id.view_pager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.view_pager);
                if (viewPager != null) {
                    binding = new ContentSelectBinding((ConstraintLayout) view, icChallenge, tabs, viewPager);
                    // Setting the ripple color to null removes the press ripple from the tabs.
                    binding.tabs.setTabRippleColor(null);
                    // Page 0 is the video list and page 1 is the design list. The adapter returns
                    // these same instances instead of creating new fragments.
                    binding.viewPager.setAdapter(new ContentPagerAdapter(activity, new Fragment[]{videoFragment, designFragment}));
                    final String[] titles = new String[]{getString(R.string.capp_06d6af42b), getString(R.string.capp_354d0e924)};
                    // Titles are in page order, so the first tab labels the video page. The
                    // mediator is attached only after the pager has its adapter, which
                    // TabLayoutMediator requires.
                    TabLayoutMediator mediator = new TabLayoutMediator(binding.tabs, binding.viewPager, new TabTextFactory(titles, 0));
                    mediator.attach();
                    // The challenge icon is visible only while RewardHolder.info is non-null.
                    if (RewardHolder.info != null){
                        binding.icChallenge.setVisibility(View.VISIBLE);
                    }else
                        binding.icChallenge.setVisibility(View.GONE);
                    return;
                }
            }
        }
        // Reached when any of the three required views is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Serves a fixed array of fragments that are already built. The page count is the array
     * length, and the position indexes the array directly, so valid positions run from 0 to
     * length-1.
     */
    public static final class ContentPagerAdapter extends FragmentStateAdapter {

        public final Fragment[] fragments;

        public ContentPagerAdapter(@NonNull AppCompatActivity activity, Fragment[] fragments) {
            super(activity);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            return fragments[position];
        }

        @Override
        public final int getItemCount() {
            return fragments.length;
        }
    }

}
