package com.alvera.app.scaffold.ui.community.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.base.BaseViewHolder;
import app.base.LoadMoreAdapter;
import app.community.detail.CommunityDetailViewHolder;
import app.community.video.CommentActionHandler;
import app.binding.ItemCommentBinding;

/**
 * Load-more list whose rows are all comment rows; item count and binding both go through
 * commentAdapter.
 */
public final class CommunityDetailAdapter extends LoadMoreAdapter {
    public final CommunityCommentAdapter commentAdapter;

    public CommunityDetailAdapter(CommentActionHandler listener) {
        super();

        // commentAdapter gets this adapter as its owner, and is registered for the content view
        // type, so every non-footer row is a comment row.
        this.commentAdapter = new CommunityCommentAdapter(this);
        this.commentAdapter.listener = listener;
        this.registerBinder(LoadMoreAdapter.FooterViewType.VIEW_TYPE_CONTENT, commentAdapter);
    }

    @Override
    public final int getItemCount() {
        return commentAdapter.getCount();
    }

    @Override
    public final void bindContentViewHolder(BaseViewHolder holder, int position) {
        // This cast holds because createContentViewHolder is the only place content holders are
        // made.
        CommunityDetailViewHolder viewHolder = (CommunityDetailViewHolder) holder;
        commentAdapter.bind(viewHolder, position);
    }

    @Override
    public final BaseViewHolder createContentViewHolder(ViewGroup parent) {
        ItemCommentBinding binding = ItemCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new CommunityDetailViewHolder(binding);
    }
}
