/*
 * Base screen built around the RecyclerView with id list. onCreate lets the subclass set the
 * layout, gives the list a column grid and spacing, and installs the subclass's adapter only when
 * the feed is enabled. setCursor passes a cursor to that adapter only when it is a
 * CursorListAdapter, and otherwise does nothing.
 */
package com.mivorio.dev712252.app781562;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

/**
 * Screen whose content is the list in its layout, fed by createAdapter() when the feed is enabled.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    private RecyclerView.Adapter adapter;

    protected abstract void setupContentView();

    protected abstract boolean isFeedEnabled();

    protected abstract RecyclerView.Adapter createAdapter();

    public abstract FeedProvider getFeedProvider();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, and it must contain R.id.list.
        setupContentView();
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        // The column count is read from an integer resource, so it can differ by configuration.
        list.setLayoutManager(new ColumnGridLayoutManager(this, getResources().getInteger(R.integer.column_count)));
        list.addItemDecoration(new SpacingDecoration(this));
        if (isFeedEnabled()) {
            adapter = createAdapter();
            list.setAdapter(adapter);
        }
    }

    protected void setCursor(Cursor cursor) {
        if (adapter instanceof CursorListAdapter) {
            ((CursorListAdapter) adapter).swapCursor(cursor);
        }
    }
}
