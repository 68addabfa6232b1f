/*
 * Contract for handling a request chosen by an integer key, with Bundle arguments and a
 * ResultListener.
 */
package app.dispatch;

import android.os.Bundle;

public interface KeyDispatcher {

    boolean dispatch(int key, Bundle args, ResultListener listener);
}
