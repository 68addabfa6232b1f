/*
 * Shows either the current user's posts (mode 0) or the collects list (mode 1) in the waterfall
 * list, reading the mode from the postOrCollect argument each time. onCreateView builds the views
 * by hand, stores them in listBinding and then runs initView, which reaches the list through
 * getRecyclerView. Mode 0 requests go through the presenter's loadPosts, while mode 1 subscribes
 * to the repository's collects call here.
 */
package com.alvera.app.scaffold.ui.collect;

import observer.CallbackObserver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import holder.LayoutHolder;

import app.download.ResourceUtils;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.community.CommunityListConsumer;
import com.alvera.app.scaffold.ui.community.CommunityPresenter;
import com.alvera.app.scaffold.ui.community.CommunityWaterFallFragment;
import com.alvera.app.scaffold.ui.post.PostActivity;
import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.alvera.capp.R;

import reactive.Call;

import mapper.ResultMapper;

import androidx.viewbinding.ViewBindings;

import util.ObservableUtils;

public class PostAndCollectListFragment extends CommunityWaterFallFragment {

    public LayoutHolder listBinding;

    @Override
    public final void reload() {
        Bundle arguments = getArguments();
        if(arguments.getInt("postOrCollect") == 0){
            PostActivity.start(activity, null, null, null, null);
        }
    }

    @Override
    public final String getEmptyText() {
        return ResourceUtils.resolveString( R.string.capp_bef618b32);
    }

    @Override
    public final EnhancedRecyclerView getRecyclerView() {
        // Casts the holder's second view, which onCreateView fills with the list view; only valid
        // once listBinding has been set.
        return (EnhancedRecyclerView) listBinding.secondView;
    }

    @Override
    public final void requestData(int page, boolean isRefresh) {
        Bundle arguments = getArguments();
        if(arguments.getInt("postOrCollect")==0){
            // Posts are loaded for the logged-in user's ID, read from the app's user info on each
            // request.
            presenter2.loadPosts(page, App.instance.getUserInfo().getObsUserId(), isRefresh);
        }else {
            // Mode 1 builds the subscription here: the collects call for this page feeds a
            // CommunityListConsumer, errors go to a handler bound to this fragment, and the
            // observer is added to the presenter's disposer.
            CommunityPresenter communityPresenter = presenter2;
            Call allCollects = communityPresenter.communityRepository.getAllCollects(page);
            CommunityListConsumer consumer = new CommunityListConsumer(communityPresenter, isRefresh, 2);
            ResultMapper errorHandler = ObservableUtils.createErrorHandler(6, this);
            CallbackObserver observer = new CallbackObserver<>(consumer, errorHandler);
            allCollects.subscribe(observer);
            communityPresenter.disposer.add(observer);
        }
    }

    @Override
    public final ImageView getGoTopView() {
        return (ImageView) this.listBinding.firstView;
    }

    @Override
    public final String getEmptyButtonText() {
        Bundle arguments = getArguments();
        // Mode 1 has no button (null hides it).
        if(1 == arguments.getInt("postOrCollect")){
            return null;
        }else {
            return ResourceUtils.resolveString(R.string.capp_8ad3582e0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post_collect, container, false);
        // id tracks the view being looked up, so the exception below names whichever one was
        // missing.
        int id = R.id.community_go_top;
        ImageView goTopView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if(goTopView != null){
            id=R.id.post_collect_list_content;
            EnhancedRecyclerView listView = (EnhancedRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if(listView != null){
                // listBinding must be set before initView, which calls getRecyclerView and reads
                // it. This method replaces the binding base's onCreateView, so initBinding is not
                // called from there.
                this.listBinding = new LayoutHolder((ConstraintLayout)rootView, 6, goTopView, listView);
                initView(listBinding.getRoot());
                return listBinding.getRoot();
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void initViews(View rootView) {

    }

}
