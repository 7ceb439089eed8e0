package com.mivorio.dev712252.app781562;

/**
 * One row's content, as a CursorListAdapter builds it from its cursor.
 */
public interface ListItem {
}
