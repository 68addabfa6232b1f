package reactive;

import java.util.concurrent.Executor;
import java.util.function.BiFunction;

import operators.ObservableCall;

/**
 * A request that gives one result or one error. Nothing is sent until it is subscribed, and each
 * subscription runs it again.
 */
public abstract class Call<T> {

    protected abstract void subscribeActual(Emitter<? super T> observer);

    public final void subscribe(Emitter<? super T> observer) {
        subscribeActual(observer);
    }

    /**
     * The same as {@link #subscribe}.
     */
    public final void enqueue(Emitter<? super T> observer) {
        subscribeActual(observer);
    }

    /**
     * Delivers the result and the error through the given scheduler, such as the main thread.
     */
    public final Call<T> observeOn(Executor scheduler) {
        return new ObservableCall<>(emitter -> subscribe(new Emitter<T>() {
            @Override
            public void onNext(T value) {
                scheduler.execute(() -> emitter.onNext(value));
            }

            @Override
            public void onError(Throwable error) {
                scheduler.execute(() -> emitter.onError(error));
            }
        }));
    }

    /**
     * Starts the request on the given scheduler instead of the subscribing thread.
     */
    public final Call<T> subscribeOn(Executor scheduler) {
        return new ObservableCall<>(emitter -> scheduler.execute(() -> subscribe(emitter)));
    }

    /**
     * Runs both calls and combines their results once both have arrived. The first error ends the
     * combined call and the other result is dropped.
     */
    public static <A, B, R> Call<R> zip(Call<A> first, Call<B> second, BiFunction<? super A, ? super B, ? extends R> zipper) {
        return new ObservableCall<>(emitter -> {
            Object[] results = new Object[2];
            boolean[] state = new boolean[3]; // first arrived, second arrived, finished
            Emitter<Object>[] parts = new Emitter[2];
            for (int index = 0; index < 2; index++) {
                final int slot = index;
                parts[slot] = new Emitter<Object>() {
                    @Override
                    public void onNext(Object value) {
                        synchronized (results) {
                            if (state[2]) {
                                return;
                            }
                            results[slot] = value;
                            state[slot] = true;
                            if (!state[0] || !state[1]) {
                                return;
                            }
                            state[2] = true;
                        }
                        R combined;
                        try {
                            combined = zipper.apply((A) results[0], (B) results[1]);
                        } catch (RuntimeException e) {
                            emitter.onError(e);
                            return;
                        }
                        emitter.onNext(combined);
                    }

                    @Override
                    public void onError(Throwable error) {
                        synchronized (results) {
                            if (state[2]) {
                                return;
                            }
                            state[2] = true;
                        }
                        emitter.onError(error);
                    }
                };
            }
            ((Call<Object>) first).subscribe(parts[0]);
            ((Call<Object>) second).subscribe(parts[1]);
        });
    }
}
