/*
 * Receives the start, end and outcome of a request whose result has type T.
 */
package app.callback;

import app.network.ApiException;

public interface ResponseCallback<T> {

    void onStart();

    void onFinish();

    void onSuccessful(T t);

    void onFailure(ApiException throwable);
}
