/*
 * Wraps an androidx synchronized pool with a factory. acquire takes a free instance or creates
 * one, and both acquire and release flip the StateVerifier of Poolable instances so that a
 * released instance can be caught in use.
 */
package pooling;

import androidx.core.util.Pools;

/**
 * Pools that create an instance when none is free and mark pooled instances as released.
 */
public final class ObjectPools {

    public static <T> FactoryPool<T> newPool(int size, Factory<T> factory) {
        // size limits how many free instances are kept, not how many can be created.
        return new FactoryPool<>(new Pools.SynchronizedPool<T>(size), factory);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier getVerifier();
    }

    public static final class FactoryPool<T> implements pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory) {
            this.pool = pool;
            this.factory = factory;
        }

        @Override
        public T acquire() {
            T instance = pool.acquire();
            if (instance == null) {
                instance = factory.create();
            }
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(false);
            }
            return instance;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true);
            }
            // When the pool is full this returns false and the instance is dropped, still marked
            // as recycled.
            return pool.release(instance);
        }
    }
}
