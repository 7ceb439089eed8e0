/*
 * RecyclerView adapter over an entry cursor. swapCursor asks the subclass for a DiffUtil result
 * between the old and new cursor, installs the new cursor, then dispatches the updates so only
 * changed rows are notified. Rows come from the FeedViewFactory with the shared aspect ratio and
 * swatch cache, and each bind turns the cursor row into a FeedItem through createItem. Subclasses
 * set stableIds in their constructor, and the value is applied when the first observer registers.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A list over a cursor; a swapped cursor updates only the rows that changed.
 */
public abstract class CursorListAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    public static final class Colors {
        public int primary;
    }

    public static final class DisplayOptions {
        public int imageStyle;
    }

    protected boolean stableIds;
    protected final FeedViewFactory viewFactory;
    protected final Colors colors = new Colors();
    protected final DisplayOptions displayOptions = new DisplayOptions();
    protected int layoutStyle;
    protected int cardStyle;
    /**
     * The image's width:height, such as "16:9", kept by a row until its picture arrives.
     */
    private final String aspectRatio;
    /**
     * Palette cache handed to every binding this adapter creates, so a position's palette, once
     * stored, is shared by all rows.
     */
    private final SwatchSparseArray swatches = new SwatchSparseArray();
    private Cursor cursor;

    public CursorListAdapter(FeedViewFactory viewFactory, String aspectRatio) {
        this.viewFactory = viewFactory;
        this.aspectRatio = aspectRatio;
    }

    protected abstract DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int oldRowIdColumn, int newRowIdColumn);

    public abstract ListItem createItem(Context context, Cursor cursor, int position);

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Stable ids can only be switched before the first observer, so the field set by a
        // subclass's constructor is applied here.
        if (!hasObservers()) {
            setHasStableIds(stableIds);
        }
        super.registerAdapterDataObserver(observer);
    }

    public final void swapCursor(Cursor newCursor) {
        // Swapping in the same cursor does nothing, rather than diffing a cursor against itself.
        if (newCursor == cursor) {
            return;
        }
        // The diff is computed while the field still holds the old cursor, and the new cursor is
        // installed before dispatch so rebinds caused by the dispatch read the new rows.
        DiffUtil.DiffResult diff = calculateDiff(cursor, newCursor, rowIdColumn(cursor), rowIdColumn(newCursor));
        cursor = newCursor;
        diff.dispatchUpdatesTo(this);
    }

    private static int rowIdColumn(Cursor cursor) {
        // -1 stands for no cursor, while a non-null cursor without an _id column throws.
        return cursor == null ? -1 : cursor.getColumnIndexOrThrow("_id");
    }

    /**
     * The cursor moved to that row, or null outside it.
     */
    public final Cursor getCursorAt(int position) {
        // moveToPosition is false outside 0..count-1, which gives null; the one shared cursor is
        // returned, so the next call moves it again.
        return cursor != null && cursor.moveToPosition(position) ? cursor : null;
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        Cursor row = getCursorAt(position);
        // A position outside the cursor gets NO_ID.
        return row == null ? RecyclerView.NO_ID : row.getLong(rowIdColumn(row));
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(viewFactory.createBinding(parent, aspectRatio, swatches));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        FeedItemBinding binding = (FeedItemBinding) holder.binding;
        // The cast requires the subclass's createItem to return a FeedItem, and createItem
        // receives null if the position is outside the cursor.
        binding.setItem((FeedItem) createItem(holder.itemView.getContext(), getCursorAt(position), position));
        binding.executePendingBindings();
    }
}
