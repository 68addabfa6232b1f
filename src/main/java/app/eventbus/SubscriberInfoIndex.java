/*
 * Looks up precomputed subscriber info for a given subscriber class.
 */
package app.eventbus;

public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
