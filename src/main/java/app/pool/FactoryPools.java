/*
 * Wraps an AndroidX SimplePool so that acquiring falls back to a Factory when the pool is empty.
 * Objects implementing Poolable have their pool-state flag cleared on acquire and set on release.
 * A Releaser hook runs before each object is handed back to the pool. createPool builds a pool of
 * fixed capacity that uses the shared no-op releaser.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

public final class FactoryPools {
    public static final FactoryPools.Releaser<Object> noOpReleaser =
            new FactoryPools.Releaser<Object>() {
                @Override public void onRelease(Object o) { /* do nothing */ }
            };

    /** Returns a pool of the given size that creates missing instances with the factory. */
    public static <T> FactoryPool<T> createPool(int max, Factory<T> factory) {
        SimplePool<T> pool = new SimplePool<>(max);
        @SuppressWarnings("unchecked")
        Releaser<T> releaser = (Releaser<T>) noOpReleaser;
        return new FactoryPool<>(pool, factory, releaser);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Releaser<T> {
        void onRelease(T t);
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Releaser<T> releaser;
        public final Pool<T> pool;
        public final Factory<T> factory;

        /**
         * Requires a SimplePool but stores it as a plain Pool.
         */
        public FactoryPool(SimplePool<T> pool, Factory<T> factory, Releaser<T> releaser) {
            this.pool = pool;
            this.factory = factory;
            this.releaser = releaser;
        }

        @Override
        public T acquire() {
            // SimplePool returns null when it holds nothing, which is the signal to build a fresh
            // instance with the factory.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The log message is built only when the tag is enabled at VERBOSE, so the string
                // concatenation is skipped otherwise.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().inPool = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().inPool = true;
            }
            releaser.onRelease(instance);
            // The flag is set and the releaser runs even when the pool is already full. In that
            // case SimplePool returns false and drops the instance; for example, a sixth release
            // into a pool of max 5 is dropped. Releasing an instance already in the pool throws
            // IllegalStateException.
            return pool.release(instance);
        }
    }

    public interface Poolable {
        PoolStates.PoolState getPoolState();
    }
}
