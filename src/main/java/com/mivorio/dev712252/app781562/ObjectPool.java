package com.mivorio.dev712252.app781562;

/**
 * Hands out reused objects; released ones are reset and kept for the next acquire.
 */
public abstract class ObjectPool {
    private Object[] free = newArray(4);
    private int count;

    protected abstract Object create();

    protected abstract Object[] newArray(int size);

    protected abstract void reset(Object obj);

    public final Object acquire() {
        return count == 0 ? create() : free[--count];
    }

    public final void release(Object obj) {
        reset(obj);
        if (count < free.length) {
            free[count++] = obj;
        }
    }
}
