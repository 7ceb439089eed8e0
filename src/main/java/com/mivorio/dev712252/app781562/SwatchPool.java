/*
 * Pool of SwatchSparseArray instances, each created with capacity 10. reset empties an array for
 * reuse by nulling its filled slots from the top down to size 0, keeping the backing array
 * allocated.
 */
package com.mivorio.dev712252.app781562;

import android.support.v7.widget.RecyclerView;

public final class SwatchPool extends ObjectPool {
    private int capacity = 10;
    public RecyclerView.AdapterDataObserver observer;

    @Override
    protected final Object create() {
        return new SwatchSparseArray(this.capacity);
    }

    @Override
    protected final Object[] newArray(int size) {
        return new SwatchSparseArray[size];
    }

    @Override
    protected final void reset(Object obj) {
        SwatchSparseArray array = (SwatchSparseArray) obj;
        if (array.swatches != null) {
            while (array.size > 0) {
                array.size--;
                array.swatches[array.size] = null;
            }
        }
    }
}
