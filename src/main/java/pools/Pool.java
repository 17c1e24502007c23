/*
 * Contract implemented by ObjectPools.FactoryPool; release tells whether the pool kept the
 * instance.
 */
package pools;

/**
 * Hands out reused instances; acquire gives null when none is free.
 */
public interface Pool<T> {
    T acquire();

    boolean release(T instance);
}
