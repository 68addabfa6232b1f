/*
 * Row holder for comment items, keeping its ItemCommentBinding through the base class.
 */
package app.community.detail;

import app.base.BindingViewHolder;
import app.binding.ItemCommentBinding;

public final class CommunityDetailViewHolder extends BindingViewHolder<ItemCommentBinding> {
    public CommunityDetailViewHolder(ItemCommentBinding binding) {
        super(binding);
    }
}
