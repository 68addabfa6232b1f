/*
 * Profile screen built on the community waterfall list. onCreate reads the user id and registers
 * the report launcher. initAfterAttach creates the ProfilePresenter, kept in presenter2.
 * onCreateView binds the layout, wires the buttons and starts the user-card request through that
 * presenter, so it relies on initAfterAttach having run first. The base list then calls
 * requestData for each page of the user's posts.
 */
package com.alvera.app.scaffold.ui.me.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alvera.app.scaffold.http.data.UserCard;
import com.alvera.app.scaffold.ui.community.CommunityWaterFallFragment;
import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.alvera.capp.R;

import app.binding.FragmentProfileBinding;
import app.callbacks.MultiplexCallback;
import app.profile.ProfileClickListener;
import app.profile.ProfileLoadCallback;
import app.profile.ProfilePresenter;
import app.profile.ProfileView;
import observer.CallbackObserver;

/**
 * A user's profile: the user card (follow, report) above the user's posts.
 */
public class ProfileFragment extends CommunityWaterFallFragment implements ProfileView {
    public FragmentProfileBinding profileBinding;
    public String userId;
    /** True while a follow request runs. */
    public boolean followPending;
    /** True once the header's view positions were recorded. */
    public boolean locationsRecorded;
    public final int[] avatarStartLocation = new int[2];
    public final int[] avatarEndLocation = new int[2];
    public final int[] userLayoutStartLocation = new int[2];
    public final int[] userLayoutEndLocation = new int[2];
    public final int[] followStartLocation = new int[2];
    public final int[] followEndLocation = new int[2];
    /** Starts the report screen; its result is MultiplexCallback 11. */
    public ActivityResultLauncher<Intent> reportLauncher;
    public Activity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set. ProfileActivity always sets them,
        // though the id inside can still be null.
        userId = requireArguments().getString("userId");
        // Activity result launchers must be registered before the fragment starts, which is why
        // this happens in onCreate rather than on a click.
        reportLauncher = registerForActivityResult((ActivityResultContract) new ActivityResultContracts.StartActivityForResult(),
                new MultiplexCallback(this, 11));
    }

    @Override
    public void initAfterAttach() {
        // Kept so the back button can finish the host screen.
        hostActivity = activity;
        presenter2 = new ProfilePresenter(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        profileBinding = FragmentProfileBinding.bind(root);
        initView(root);
        profileBinding.back.setOnClickListener(v -> hostActivity.finish());
        // Both follow views share listener id 1, so the title-bar follow and the card's follow
        // button behave the same; id 0 is the report button.
        profileBinding.report.setOnClickListener(new ProfileClickListener(this, 0));
        profileBinding.followButton.setOnClickListener(new ProfileClickListener(this, 1));
        profileBinding.titleFollow.setOnClickListener(new ProfileClickListener(this, 1));
        ProfilePresenter presenter = (ProfilePresenter) presenter2;
        CallbackObserver<UserCard> observer = new CallbackObserver<>(new ProfileLoadCallback(presenter, 0),
                new ProfileLoadCallback(presenter, 1));
        // The card request starts as soon as the view is created; both callbacks share this
        // presenter and differ only by id.
        presenter.repository.getUserCard(userId).subscribe(observer);
        // Registered with the presenter's disposer so the request goes away together with the
        // presenter's other subscriptions.
        presenter.disposer.add(observer);
        return root;
    }

    /**
     * Intentionally empty: the views are bound in onCreateView instead.
     */
    @Override
    public void initViews(View rootView) {
    }

    @Override
    public EnhancedRecyclerView getRecyclerView() {
        return profileBinding.list;
    }

    @Override
    public ImageView getGoTopView() {
        return profileBinding.goTop;
    }

    @Override
    public String getEmptyButtonText() {
        return null;
    }

    /**
     * Each page request is scoped to this profile's user id.
     */
    @Override
    public void requestData(int page, boolean isRefresh) {
        ((ProfilePresenter) presenter2).loadPosts(page, userId, isRefresh);
    }
}
