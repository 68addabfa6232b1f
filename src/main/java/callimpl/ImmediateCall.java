package callimpl;

import reactive.Call;
import reactive.Emitter;

/**
 * A call that answers the given value at once, without a request.
 */
public final class ImmediateCall<T> extends Call<T> {
    private final T value;

    public ImmediateCall(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(Emitter<? super T> observer) {
        observer.onNext(value);
    }
}
