package app.pool;

public final class PoolStates {
    /** Marks whether a pooled instance is back in its pool. */
    public static final class PoolState {
        public volatile boolean inPool;
    }
}
