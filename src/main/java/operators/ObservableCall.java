package operators;

import reactive.Call;
import reactive.Emitter;
import reactive.OnSubscribe;

/**
 * A call whose work is the given OnSubscribe, run on each subscription.
 */
public final class ObservableCall<T> extends Call<T> {
    private final OnSubscribe<T> onSubscribe;

    public ObservableCall(OnSubscribe<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    @Override
    protected void subscribeActual(Emitter<? super T> observer) {
        onSubscribe.subscribe((Emitter<T>) observer);
    }
}
