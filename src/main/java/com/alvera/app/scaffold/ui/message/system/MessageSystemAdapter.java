/*
 * Shows system messages in a list adapter whose last position is a load-more footer. The adapter
 * owns the items list and shares it with SystemItemDelegate, which counts rows and binds each one
 * into a SystemViewHolder: title, HTML content, time and an unread dot. updateData changes the
 * list and announces the change. Taps on the content, its links and the whole row go to listener
 * objects built with the item and a numeric tag.
 */
package com.alvera.app.scaffold.ui.message.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.SimpleLoadMoreAdapter;

import app.callback.ResultDispatcher;

import app.base.BaseViewHolder;
import app.base.ItemBinder;
import app.adapter.DesignAdapterBase;

import app.message.MessageItem;

import app.message.SystemItemClickListener;

import com.alvera.app.scaffold.view.htmltextview.HtmlTextView;
import com.alvera.capp.R;

import java.util.ArrayList;
import java.util.List;

public final class MessageSystemAdapter extends SimpleLoadMoreAdapter<MessageItem> {
    public final ArrayList<MessageItem> items = new ArrayList<>();
    public final SystemItemDelegate itemDelegate;

    public MessageSystemAdapter() {
        itemDelegate = new SystemItemDelegate(this, items);
        registerBinder(SimpleLoadMoreAdapter.LoadMoreType.TYPE_ONE, itemDelegate);
    }

    @Override
    public final int getItemCount() {
        // Rows plus the footer: 4 rows give 5 positions, and an empty list still has 1.
        return items.size() + 1;
    }

    @Override
    public final LoadMoreType typeOfPosition(int position) {
        // Only the last position is LOAD_MORE.
        if (position < getItemCount() - 1) {
            return LoadMoreType.TYPE_ONE;
        }
        return SimpleLoadMoreAdapter.LoadMoreType.LOAD_MORE;
    }

    // The extra item in each refresh range is the load-more footer
    @Override
    public final void updateData(ArrayList arrayList, boolean refresh) {
        int start;
        ArrayList<MessageItem> current = this.items;
        // For example, with 4 old rows and 2 new ones, a refresh announces 5 removals at 0 and
        // then 3 insertions at 0.
        if (refresh) {
            int startPosition = 0;
            start = current.size();
            current.clear();
            notifyItemRangeRemoved(startPosition, start + 1);

            int insertCount = 0 + arrayList.size();
            current.addAll(arrayList);
            // The footer comes back even when the refreshed page has no rows.
            notifyItemRangeInserted(startPosition, insertCount + 1);
        } else {
            // New rows go before the footer. For example, with 4 rows and 3 new ones, this
            // announces 3 insertions starting at position 4.
            start = items.size();
            int insertCount = 0 + arrayList.size();
            items.addAll(arrayList);
            notifyItemRangeInserted(start, insertCount);
        }
    }

    /**
     * Reads the adapter's list directly, so getCount and bind see the rows that updateData has
     * applied.
     */
    public static final class SystemItemDelegate extends ItemBinder {
        public final List<MessageItem> items;
        public SystemListenerBase listener;

        public SystemItemDelegate(DesignAdapterBase adapter, ArrayList<MessageItem> items) {
            super(adapter);
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false);
            return new SystemViewHolder(view);
        }

        @Override
        public final void bind(BaseViewHolder vh, int position) {
            SystemViewHolder holder = (SystemViewHolder) vh;
            MessageItem messageItem = this.items.get(position);
            holder.title.setText(messageItem.title);
            String html = messageItem.content;
            // When content is null, the content view is cleared so a recycled holder shows
            // nothing of the message it bound before.
            if (html != null) {
                HtmlTextView content = holder.content;
                content.setHtml(html);
                // Link taps inside the HTML go to a ResultDispatcher with tag 6; taps elsewhere on
                // the content use tag 0.
                content.setOnClickATagListener(
                        new ResultDispatcher(
                                6,
                                this,
                                messageItem));
                content.setOnClickListener(
                        new SystemItemClickListener(this,
                                messageItem,
                                0));
            } else {
                holder.content.setText(null);
                holder.content.setOnClickListener(null);
            }
            // The whole row is clickable with tag 1, whether or not it has content.
            holder.itemView.setOnClickListener(
                    new SystemItemClickListener(this,
                            messageItem,
                            1));
            holder.time.setText(messageItem.time);
            // The dot is set both ways on every bind, so a recycled holder does not keep the
            // previous row's read state.
            if (messageItem.read) holder.dot.setVisibility(View.GONE);
            else holder.dot.setVisibility(View.VISIBLE);
        }
    }

    public static class SystemListenerBase {
    }

    public static final class SystemViewHolder extends BaseViewHolder<MessageItem> {

        public final TextView title;
        public final TextView time;
        public final HtmlTextView content;
        public final View dot;

        public SystemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on each bind.
            title = itemView.findViewById(R.id.item_message_title);
            time = itemView.findViewById(R.id.item_message_time);
            content = itemView.findViewById(R.id.item_message_content);
            dot = itemView.findViewById(R.id.item_message_dot);
        }
    }
}
