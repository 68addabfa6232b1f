/*
 * The message centre screen. initView wires the refresh gesture, the three tab buttons, the
 * mark-all-read dialog and the session list. onResume asks the presenter for sessions, and the
 * presenter answers through showSessions. That method puts the unread counts of the three known
 * tab sessions on their tabs and gives every other session to SessionAdapter. Tapping a row
 * reopens MessageActivity for that session.
 */
package com.alvera.app.scaffold.ui.message;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.capp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callbacks.MultiplexCallback;
import app.dialog.NormalDialog;
import app.download.ImageUtils;
import app.message.MarkAllReadAction;
import app.message.MessageContract;
import app.message.MessagePresenter;
import app.message.MessageSession;
import app.message.SessionTabClickListener;

/**
 * The message centre: the followers, comments and likes tabs with their unread counts, the other
 * sessions (system notices) as a list, and "mark all read".
 */
public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageContract {
    /** Session ids of the three community tabs, in tab order. */
    public static final String[] TAB_SESSIONS = {"3FO4K4VY93LW", "3FO4K4VY96XX", "3FO4K4VYAFFB"};
    /**
     * Parallel to TAB_SESSIONS: entry i is the count view for the session at index i.
     */
    private static final int[] TAB_COUNTS = {R.id.message_followers_count, R.id.message_comments_count, R.id.message_likes_count};

    public SwipeRefreshLayout refreshLayout;
    public final SessionAdapter sessionAdapter = new SessionAdapter();
    private View root;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initAfterAttach() {
        presenter = new MessagePresenter(activity, this);
    }

    @Override
    public void initView(View rootView) {
        root = rootView;
        // The layout's root must itself be the SwipeRefreshLayout, or this cast fails.
        refreshLayout = (SwipeRefreshLayout) rootView;
        refreshLayout.setOnRefreshListener(new MultiplexCallback(this, 12));
        // One intent is shared by all three tab listeners, which differ only by their index, 0 to
        // 2.
        Intent intent = new Intent(activity, MessageActivity.class);
        rootView.findViewById(R.id.message_followers).setOnClickListener(new SessionTabClickListener(this, intent, 0));
        rootView.findViewById(R.id.message_comments).setOnClickListener(new SessionTabClickListener(this, intent, 1));
        rootView.findViewById(R.id.message_likes).setOnClickListener(new SessionTabClickListener(this, intent, 2));
        rootView.findViewById(R.id.message_read_all).setOnClickListener(v -> {
            NormalDialog dialog = new NormalDialog(activity);
            dialog.show();
            dialog.setMessage(getString(R.string.message_read_all_confirm));
            // MarkAllReadAction is passed as the dialog's third button argument; the first two are
            // null.
            dialog.setButtons(null, null, new MarkAllReadAction(this));
        });
        RecyclerView list = rootView.findViewById(R.id.message_sessions);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(sessionAdapter);
    }

    /** Sessions are loaded on every return, since reading a list changes its counts. */
    @Override
    public void onResume() {
        super.onResume();
        presenter.loadSessions();
    }

    public final void showSessions(MessagePresenter.SessionsPage page) {
        // Any answer ends a pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
        List<MessageSession> others = new ArrayList<>();
        for (MessageSession session : page.sessions) {
            // indexOf returns -1 for a session that is not a tab. Example: an id equal to
            // TAB_SESSIONS[1] gives tab 1, so the comments count view shows its unread number.
            int tab = Arrays.asList(TAB_SESSIONS).indexOf(session.id);
            if (tab < 0) {
                others.add(session);
                continue;
            }
            TextView count = root.findViewById(TAB_COUNTS[tab]);
            count.setText(String.valueOf(session.unread));
            // The count is hidden at zero. A tab whose session is missing from the page keeps
            // whatever it showed before.
            count.setVisibility(session.unread > 0 ? View.VISIBLE : View.GONE);
        }
        // The list is rebuilt in full on each load rather than merged.
        sessionAdapter.sessions.clear();
        sessionAdapter.sessions.addAll(others);
        sessionAdapter.notifyDataSetChanged();
    }

    /** The sessions other than the three tabs; a row opens its notices. */
    public static final class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<MessageSession> sessions = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_session, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageSession session = sessions.get(position);
            View view = holder.itemView;
            ImageUtils.loadImage((ImageView) view.findViewById(R.id.session_image), session.imageUrl);
            ((TextView) view.findViewById(R.id.session_name)).setText(session.name);
            ((TextView) view.findViewById(R.id.session_content)).setText(session.latest);
            TextView unread = view.findViewById(R.id.session_unread);
            unread.setText(String.valueOf(session.unread));
            unread.setVisibility(session.unread > 0 ? View.VISIBLE : View.GONE);
            // Sets "obsTagId" so MessageActivity opens MessageSystemFragment, and "title" so its
            // toolbar shows the session name.
            view.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), MessageActivity.class)
                    .putExtra("obsTagId", session.id).putExtra("title", session.name)));
        }

        @Override
        public int getItemCount() {
            return sessions.size();
        }
    }
}
