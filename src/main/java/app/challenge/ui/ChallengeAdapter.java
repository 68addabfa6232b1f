/*
 * Feeds challenge rows to a RecyclerView from its own items list. setData fills the list,
 * onCreateViewHolder inflates item_challenge, and onBindViewHolder copies a Challenge's strings
 * into the cached views and attaches click listeners that refer back to this adapter. Holder looks
 * up its child views once, at creation.
 */
package app.challenge.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvera.capp.R;

import java.util.ArrayList;
import java.util.List;

import app.download.ImageUtils;

/**
 * The challenge list's adapter. A row opens its challenge; its share button shares it.
 */
public final class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.Holder> {
    /** The screen the rows act on. */
    public interface Callback {
    }

    public final Callback callback;
    /**
     * The list that getItemCount and onBindViewHolder read. Change it only through setData, so the
     * RecyclerView is told of each change.
     */
    public final ArrayList<Challenge> items = new ArrayList<>();

    public ChallengeAdapter(Callback callback) {
        this.callback = callback;
    }

    /** A refresh replaces the rows; a further page is appended. */
    public void setData(List<Challenge> list, boolean refresh, boolean hasMore) {
        // With refresh false, list is appended after the rows already shown. Refreshing with an
        // empty list leaves no rows.
        if (refresh) {
            items.clear();
        }
        items.addAll(list);
        // Rebinds every row, whether this was a refresh or a new page.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_challenge, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Challenge challenge = items.get(position);
        ImageUtils.loadImage(holder.poster, challenge.imageUrl);
        holder.title.setText(challenge.title);
        holder.period.setText(challenge.period);
        holder.status.setText(challenge.status);
        holder.count.setText(challenge.contentCount);
        holder.description.setText(challenge.description);
        // The listener kind tells the two targets apart: 1 for the row itself, 0 for its share
        // button. New listeners are made on each bind, so a reused view never keeps an old
        // challenge.
        holder.itemView.setOnClickListener(new ChallengeClickListener(this, challenge, 1));
        holder.share.setOnClickListener(new ChallengeClickListener(this, challenge, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView poster;
        public final TextView title;
        public final TextView period;
        public final TextView status;
        public final TextView count;
        public final TextView description;
        public final View share;

        /**
         * Looks up the views once per holder, so binding does no findViewById calls.
         */
        public Holder(View view) {
            super(view);
            poster = view.findViewById(R.id.item_challenge_poster);
            title = view.findViewById(R.id.item_challenge_title);
            period = view.findViewById(R.id.item_challenge_period);
            status = view.findViewById(R.id.item_challenge_status);
            count = view.findViewById(R.id.item_challenge_count);
            description = view.findViewById(R.id.item_challenge_description);
            share = view.findViewById(R.id.item_challenge_share);
        }
    }
}
