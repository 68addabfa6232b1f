package com.alvera.app.scaffold.ui.message.community;

import functions.Consumer;

/**
 * Error side of the community list observer, and it expects a Throwable.
 */
public final class ErrorConsumer implements Consumer<Object> {
    // Load errors are ignored
    @Override
    public final void accept(Object obj) throws Throwable {
        Throwable e = (Throwable) obj;
    }
}
