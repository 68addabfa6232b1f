/*
 * Wraps a RecyclerView in a SwipeRefreshLayout inside a frame, together with an empty-state panel,
 * and exposes pass-through setters so callers never touch the inner views. Both constructors call
 * initView, which must run before any setter, because the fields stay null until it finds the
 * inflated views.
 */
package com.alvera.app.scaffold.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvera.capp.R;

public class EnhancedRecyclerView extends FrameLayout {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public EnhancedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Adds rather than replaces, so each call stacks another listener on the inner RecyclerView.
     */
    public final void addScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * Inflates into this frame, so view is this FrameLayout itself and the lookups search its
     * inflated children; the refresh spinner takes the c_blue colour.
     */
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_enhanced_recyclerview, this);
        recyclerView = view.findViewById(R.id.view_enhanced_recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.view_enhanced_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.c_blue);
    }

    /**
     * Makes the empty panel visible and sets its text. A null buttonText hides the button and
     * leaves listener unused; otherwise the button shows the text and gets the listener.
     */
    public final void showEmptyView(String emptyText, String buttonText, View.OnClickListener listener) {
        View emptyView = findViewById(R.id.view_enhanced_empty);
        emptyView.setVisibility(View.VISIBLE);
        TextView emptyTextView = findViewById(R.id.layout_empty_text);
        emptyTextView.setText(emptyText);

        TextView emptyButton = findViewById(R.id.layout_empty_button);
        if (buttonText != null) {
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setText(buttonText);
            emptyButton.setOnClickListener(listener);
        } else {
            emptyButton.setVisibility(View.GONE);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    public void setRefreshing(boolean refresh) {
        swipeRefreshLayout.setRefreshing(refresh);
    }

    public EnhancedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
