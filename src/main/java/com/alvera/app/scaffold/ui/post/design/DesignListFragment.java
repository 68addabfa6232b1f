/*
 * Shows a paged, searchable list of designs to pick from. requestData asks DesignListPresenter for
 * a page using the current keyword. A refresh clears the selected ids and reports a null selection
 * to the listener. The fragment registers with AppLog in onCreate and unregisters in onDestroy,
 * and its two @Subscribe handlers run on the main thread and call loadPage(true) after a logout or
 * a successful login. The adapter's settings come from the fragment arguments.
 */
package com.alvera.app.scaffold.ui.post.design;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.base.SimpleLoadMoreAdapter;

import clicks.FragmentClickListener;

import com.alvera.app.scaffold.ui.base.BaseLoadMoreFragment;
import com.alvera.capp.R;

import app.log.AppLog;
import common.SelectionCallback;

import app.community.detail.PageResultConsumer;

import app.event.EventLogin;
import app.event.LogoutEvent;

import java.util.Optional;

import java.util.HashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.design.share.DesignListPresenter;

import search.EditorActionListener;

import app.download.SimpleTextWatcher;

public class DesignListFragment extends BaseLoadMoreFragment {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Cleared in onCreate and again on each refresh.
     */
    public final HashSet selectedIds = new HashSet();

    /**
     * Search text. It is updated on every keystroke but only takes effect when the next page is
     * requested.
     */
    public String keyword = "";

    public SelectionCallback listener;

    @Override
    public final void requestData(int page, boolean cancel) {
        // When cancel is true, the old selection is dropped and the listener receives null. On the
        // post screen this dims the Next button.
        if (cancel){
            selectedIds.clear();
            if (listener != null){
                listener.onDesignSelected(null);
            }
        }
        ((DesignListPresenter)presenter).loadDesigns(page, keyword, cancel);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.register(this);
        selectedIds.clear();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLog.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        loadPage(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogin event) {
        // Only a successful login reloads the list; a failed login leaves it unchanged.
        if (event.isSuccess) {
            loadPage(true);
        }
    }

    @Override
    public final void initAfterAttach() {
        presenter = new DesignListPresenter(getContext(), this);
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.post_new_project).setOnClickListener(new FragmentClickListener(this, 9));
        EditText searchEt = view.findViewById(R.id.post_design_list_search);
        searchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Only stores the text; typing does not trigger a reload by itself.
                keyword = text;
            }
        });
        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        searchEt.setOnEditorActionListener(new EditorActionListener(this, searchEt, mInputMethodManager));
        // Scrolling the list clears focus from the search field and hides the keyboard.
        recyclerView.mRecyclerView.addOnScrollListener(new HideKeyboardOnScroll(searchEt, mInputMethodManager));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_post_design_list;
    }

    @Override
    public final SimpleLoadMoreAdapter createAdapter() {
        // Missing arguments fall back to an empty Bundle, so both reads get their defaults:
        // picAtLeast 3 and multiSelect false.
        Bundle args = Optional.ofNullable(getArguments()).orElse(new Bundle());
        int picAtLeast = args.getInt("picAtLeast", 3);
        // The multiSelect flag is the value passed to the consumer under the local name single.
        boolean single = args.getBoolean("multiSelect", false);
        return new DesignListAdapter(new PageResultConsumer(2, this, single), picAtLeast);
    }

    @Override
    public final int getRecyclerViewId() {
        return R.id.design_list_content;
    }

    /**
     * The no-argument constructor leaves listener null, which requestData checks before calling
     * it.
     */
    public DesignListFragment() {
    }

    public DesignListFragment(SelectionCallback listener) {
        this.listener = listener;
    }

}
