/*
 * DiffUtil callback over two entry cursors. List sizes are the cursors' row counts, identity is
 * the _id value at the column index each side passes in, and equal contents means five text
 * columns match. Each comparison moves both cursors to the positions asked for, so the cursors'
 * positions change as a side effect.
 */
package com.mivorio.dev712252.app781562;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

/**
 * Compares two entry cursors: the same item by row id, the same contents by the columns a row shows.
 */
final class CursorDiffCallback extends DiffUtil.Callback {
    private static final String[] SHOWN = {"title", "summary", "pubdate", "media_link", "thumb"};
    private final Cursor oldCursor;
    private final Cursor newCursor;
    private final int oldRowIdColumn;
    private final int newRowIdColumn;

    CursorDiffCallback(Cursor oldCursor, Cursor newCursor, int oldRowIdColumn, int newRowIdColumn) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.oldRowIdColumn = oldRowIdColumn;
        this.newRowIdColumn = newRowIdColumn;
    }

    @Override
    public int getOldListSize() {
        // A null cursor counts as an empty list, so diffing from no cursor reports every new row
        // as an insert.
        return oldCursor == null ? 0 : oldCursor.getCount();
    }

    @Override
    public int getNewListSize() {
        return newCursor == null ? 0 : newCursor.getCount();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        oldCursor.moveToPosition(oldItemPosition);
        newCursor.moveToPosition(newItemPosition);
        // Each cursor uses its own row id column index, because the two cursors' projections may
        // place _id differently.
        return oldCursor.getLong(oldRowIdColumn) == newCursor.getLong(newRowIdColumn);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        oldCursor.moveToPosition(oldItemPosition);
        newCursor.moveToPosition(newItemPosition);
        for (String column : SHOWN) {
            // TextUtils.equals treats two nulls as equal, so rows where both sides lack a thumb
            // still match, while a column missing from either cursor throws.
            if (!TextUtils.equals(oldCursor.getString(oldCursor.getColumnIndexOrThrow(column)),
                    newCursor.getString(newCursor.getColumnIndexOrThrow(column)))) {
                return false;
            }
        }
        return true;
    }
}
