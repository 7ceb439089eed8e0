/*
 * Null-aware equality: two nulls are equal, null and non-null are not.
 */
package com.mivorio.dev712252.app781562;

final class EqualityUtils {
    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
