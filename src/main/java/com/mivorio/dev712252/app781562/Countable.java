/*
 * Exposes a single integer count through getCount.
 */
package com.mivorio.dev712252.app781562;

public interface Countable {
    int getCount();
}
