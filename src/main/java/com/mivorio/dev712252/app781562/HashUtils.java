/*
 * Combines a seed with a value by multiplying by 31 and adding: hash(1, 2) is 33.
 */
package com.mivorio.dev712252.app781562;

import java.util.Arrays;

final class HashUtils {
    static int hash(int seed, int value) {
        return seed * 31 + value;
    }

    static int hash(int seed, Object[] values) {
        return seed * 31 + Arrays.hashCode(values);
    }
}
