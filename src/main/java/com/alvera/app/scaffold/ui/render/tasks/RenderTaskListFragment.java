/*
 * Shows render tasks as a paged list with load-more. Paging uses a cursor kept on
 * TaskListPresenter and requests 20 items at a time; each page goes to a PageResultConsumer.
 */
package com.alvera.app.scaffold.ui.render.tasks;

import com.alvera.app.scaffold.ui.base.BaseOnlyListFragment;

import observer.CallbackObserver;

import app.base.SimpleLoadMoreAdapter;

import app.community.detail.PageResultConsumer;

import mapper.ResultMapper;

import util.ObservableUtils;

import app.task.TaskAdapter;
import app.task.TaskListView;
import app.task.TaskListPresenter;

import reactive.Call;


public class RenderTaskListFragment extends BaseOnlyListFragment implements TaskListView {
    @Override
    public final void initAfterAttach() {
        // requestData casts the presenter to TaskListPresenter, so the presenter must be created
        // here first.
        this.presenter = new TaskListPresenter(activity, this);
    }

    @Override
    public final SimpleLoadMoreAdapter createAdapter() {
        return new TaskAdapter();
    }

    @Override
    public final void requestData(int page, boolean refresh) {
        TaskListPresenter taskPresenter = (TaskListPresenter) this.presenter;
        if (refresh) {
            // A refresh clears the cursor, so the request starts again from the beginning instead
            // of continuing after the last loaded task.
            taskPresenter.taskKey = null;
        }
        String cursor = taskPresenter.taskKey;
        Call call = taskPresenter.repository.requestTaskList(cursor, 20);
        // The refresh flag is passed on so the consumer can tell a replacement page from an
        // appended one.
        PageResultConsumer consumer = new PageResultConsumer(3, taskPresenter, refresh);
        ResultMapper errorHandler = ObservableUtils.createErrorHandler(25, call);
        CallbackObserver observer = new CallbackObserver<>(consumer, errorHandler);
        call.subscribe(observer);
        // Registered on the presenter's disposer so the request is cancelled with the presenter.
        taskPresenter.disposer.add(observer);
    }

}
