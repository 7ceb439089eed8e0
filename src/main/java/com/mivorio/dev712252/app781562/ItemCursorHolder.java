package com.mivorio.dev712252.app781562;

import android.database.Cursor;

/**
 * The entry cursor shared by the content screen and its menu.
 */
final class ItemCursorHolder {
    /**
     * One cursor for the whole process. The screen that set it clears it when it is destroyed.
     */
    private static Cursor cursor;

    static Cursor get() {
        return cursor;
    }

    static void set(Cursor entries) {
        cursor = entries;
    }
}
