/*
 * Workspace screen with two tabs backed by a ViewPager2. The first page is a video list and the
 * second a design list. initBinding must succeed before initView, which reads the stored binding
 * to attach the pager adapter and the tab titles, select the starting tab and register the
 * click-logging listener.
 */
package com.alvera.app.scaffold.ui.workspace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;
import app.base.BasePresenter;

import binding.FragmentWorkspaceBinding;
import com.alvera.app.scaffold.ui.base.BaseBindingFragment;
import com.alvera.app.scaffold.ui.workspace.design.DesignListFragment;
import com.alvera.app.scaffold.ui.workspace.videos.VideoListFragment;
import com.alvera.capp.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import tabs.TabTextFactory;
import androidx.viewbinding.ViewBindings;

public class WorkspaceFragment extends BaseBindingFragment<FragmentWorkspaceBinding, BasePresenter> {
    public static final int DEFAULT_TAB_INDEX = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_workspace;
    }

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_workspace, container, false);
        // missingId advances tab, title, pager as each lookup succeeds, so the thrown message
        // names the first view that was not found.
        int missingId = R.id.workspace_tab;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.workspace_tab);
        if (tabLayout != null) {
            missingId = R.id.workspace_title;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.workspace_title) != null) {
                missingId = R.id.workspace_vp;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.workspace_vp);
                if (viewPager != null) {
                    binding = new FragmentWorkspaceBinding((ConstraintLayout) view, tabLayout, viewPager);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView(View view) {
        binding.workspaceTab.setTabRippleColor(null);
        binding.workspaceVp.setAdapter(new WorkspacePagerAdapter(activity));
        String[] titles = new String[]{
                getString(R.string.capp_b31a8c7bf),
                getString(R.string.capp_6e0e8acce)
        };
        // The mediator connects tabs and pages, so swiping the pager and tapping a tab stay in
        // sync; titles come from the two string resources in order.
        new TabLayoutMediator(binding.workspaceTab, binding.workspaceVp, new TabTextFactory(titles, 1)).attach();
        // Starts at the first tab unless the arguments supply "workspaceTabIndex".
        int tabIndex = DEFAULT_TAB_INDEX;
        Bundle args = getArguments();
        if (args != null) {
            tabIndex = args.getInt("workspaceTabIndex", DEFAULT_TAB_INDEX);
        }
        binding.workspaceTab.selectTab(binding.workspaceTab.getTabAt(tabIndex));
        // The listener is added after the initial selectTab, so that programmatic selection is not
        // logged as a user click.
        binding.workspaceTab.addOnTabSelectedListener(new TabSelectionListener());
    }

    public static final class WorkspacePagerAdapter extends FragmentStateAdapter {

        /**
         * Both page fragments are created once with the adapter, and each createFragment call
         * returns the stored instance for that position.
         */
        public final Fragment[] fragments = {new VideoListFragment(), new DesignListFragment()};

        public WorkspacePagerAdapter(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public final Fragment createFragment(int position) {
            return fragments[position];
        }

        @Override
        public final int getItemCount() {
            // Always 2, matching the two tab titles.
            return fragments.length;
        }
    }
}
