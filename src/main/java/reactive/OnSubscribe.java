package reactive;

/**
 * The work a call does when it is subscribed; it hands its result to the emitter.
 */
public interface OnSubscribe<T> {
    void subscribe(Emitter<T> emitter);
}
