package com.mivorio.dev712252.app781562;

/**
 * A pool of reusable objects, made, held and cleared through these hooks.
 */
public abstract class ObjectPool {
    protected abstract Object create();

    protected abstract Object[] newArray(int size);

    /**
     * Called to clear an object's state, for the pool's use.
     */
    protected abstract void reset(Object obj);
}
