/*
 * Adapter for a paged grid of videos, one thumbnail and title per item. In select mode each cell
 * shows a check mark. setSelectedPosition keeps the checked flags on the items in step with
 * selectedPosition and redraws only the cells that changed. Clicks are only passed to the
 * listener, which decides whether to toggle the selection.
 */
package workspace.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvera.capp.R;
import com.bumptech.glide.Glide;

import app.base.BaseViewHolder;
import app.base.LoadMoreAdapter;
import app.binding.VideoItemBinding;
import app.download.ResourceUtils;

/**
 * The grid of rendered videos: a first-frame thumbnail and the title of each. In select mode at
 * most one video is checked.
 */
public final class VideoListAdapter extends LoadMoreAdapter<VideoItem, VideoListAdapter.VideoViewHolder> {
    /**
     * When false, the check marks are hidden, although the checked flags are still updated.
     */
    public final boolean selectMode;
    /**
     * -1 means nothing is checked.
     */
    public int selectedPosition = -1;

    public VideoListAdapter(boolean selectMode, ItemEventListener<VideoItem> listener) {
        super(listener);
        this.selectMode = selectMode;
    }

    /** Checks the video at position, or clears it when it was the checked one. */
    public void toggleSelection(int position) {
        // With 3 checked, toggling 3 clears it; toggling 5 checks 5 and unchecks 3.
        setSelectedPosition(position == selectedPosition ? -1 : position);
    }

    /** Checks only the video at position; -1 clears the selection. */
    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        for (int i = 0; i < items.size(); i++) {
            // Every item's flag is rewritten, so at most one item stays checked, even if flags
            // were set elsewhere.
            items.get(i).checked = i == position;
        }
        // Only the old cell and the new cell are redrawn. Going from 2 to 5 redraws cells 2 and 5,
        // and clearing from 5 redraws only cell 5.
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public VideoViewHolder createContentViewHolder(ViewGroup parent) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void bindContentViewHolder(VideoViewHolder holder, int position) {
        VideoItem item = items.get(position);
        // The thumbnail loads as a bitmap into a target built on this holder's binding.
        Glide.with(holder.itemView).asBitmap().load(item.thumbnailUrl).into(new BitmapImageTarget(holder.binding));
        holder.title.setText(item.title);
        holder.select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The check background follows the item's own flag, so it stays right when the cell is
        // rebound.
        holder.select.setBackground(ResourceUtils.resolveDrawable(item.checked ? R.drawable.bg_round_c_blue : R.drawable.bg_round_select));
        // The position is read when the click happens, so it is current even if the list has
        // shifted since binding. The item passed is the one captured at bind time.
        holder.itemView.setOnClickListener(view -> listener.onItemEvent(holder.getBindingAdapterPosition(), item));
    }

    public static final class VideoViewHolder extends BaseViewHolder {
        public final VideoItemBinding binding;
        public final TextView title;
        public final ImageView select;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public VideoViewHolder(View view) {
            super(view);
            binding = new VideoItemBinding(view, view.findViewById(R.id.item_video_thumbnail));
            title = view.findViewById(R.id.item_video_title);
            select = view.findViewById(R.id.item_video_select);
        }
    }
}
