package com.alvera.app.scaffold.ui.message.community;

import com.alvera.app.scaffold.ui.base.BaseLoadMoreFragment;

import functions.Consumer;

/**
 * Error side of the community list observer, and it expects a Throwable.
 */
public final class ErrorConsumer implements Consumer<Object> {
    public final BaseLoadMoreFragment fragment;

    public ErrorConsumer(BaseLoadMoreFragment fragment) {
        this.fragment = fragment;
    }

    // A load error releases the list: it stops loading and shows the error and the empty view.
    @Override
    public final void accept(Object obj) throws Throwable {
        fragment.onLoadFailed();
    }
}
