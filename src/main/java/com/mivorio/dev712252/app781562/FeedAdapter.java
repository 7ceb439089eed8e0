/*
 * Adapts a cursor of feed entries into FeedItem rows and forwards taps on them. For each row,
 * createItem reads the title, summary, pubdate, media_link and thumb columns, cleans the text,
 * picks the image URLs and builds a FeedItem whose click and long-click listener is the adapter
 * itself. onItemClick and onItemLongClick then map the holder's adapter position back to a cursor
 * and hand both to the listeners given to the constructor. DiffUtil computes row changes from the
 * old and new cursors and their row-id columns.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import com.bumptech.glide.load.Key;

import java.util.Date;

public final class FeedAdapter extends CursorListAdapter implements ItemClickListener, ItemLongClickListener {
    private int accentColor;
    private int defaultImage;
    protected boolean expanded;
    protected boolean preferMediaLink;
    protected boolean showImages;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;

    /**
     * Glide cache signature for an entry's images: the pubdate text when present, so a changed
     * date gives a new cache key; a null or empty date uses the shared empty signature.
     */
    private static Key buildSignature(String lastDate) {
        if (lastDate == null || lastDate.equals("")) {
            return com.bumptech.glide.signature.EmptySignature.obtain();
        }
        return new com.bumptech.glide.signature.StringSignature(lastDate);
    }

    public interface OnClickListener {
        void onClick(Cursor cursor, int i);
    }

    public interface OnLongClickListener {
        void onLongClick(Cursor cursor, int i);
    }

    public FeedAdapter(Context context, OnClickListener clickListener, OnLongClickListener longClickListener, String lastDate) {
        super(new FeedViewFactory(), lastDate);
        this.stableIds = true;
        this.viewFactory.setAccentColor(this.colors.primary);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.showImages = true;
        this.expanded = false;
        // Theme primary colour, used as the item accent only when colors.primary is 0 (see
        // createItem).
        this.accentColor = ThemeUtils.resolveColor(context, R.attr.colorPrimary);
        this.defaultImage = R.drawable.photo_default_padded_01;
    }

    @Override
    protected final android.support.v7.util.DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int oldRowIdColumn, int newRowIdColumn) {
        // false turns off move detection, so a reordered row is reported as a removal plus an
        // insertion.
        return android.support.v7.util.DiffUtil.calculateDiff(new CursorDiffCallback(oldCursor, newCursor, oldRowIdColumn, newRowIdColumn), false);
    }

    @Override
    public final ListItem createItem(Context context, Cursor cursor, int position) {
        String mediaLink;
        String thumb;
        // A null cursor yields no item.
        if (cursor == null) {
            return null;
        }
        if (this.showImages) {
            mediaLink = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));
            // The thumbnail uses media_link only when preferMediaLink is set and the link is
            // non-empty, otherwise the thumb column; the full image is always media_link.
            if (!this.preferMediaLink || mediaLink == null || mediaLink.equals("")) {
                thumb = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
            } else {
                thumb = mediaLink;
            }
        } else {
            // With images off both URLs stay null and neither image column is read.
            thumb = null;
            mediaLink = null;
        }
        Date pubDate = null;
        int defaultLoading = this.defaultImage;
        int defaultError = this.defaultImage;
        Spanned title = Html.fromHtml(cursor.getString(cursor.getColumnIndexOrThrow("title")), imageGetter, null);
        String summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        // A summary equal to the title's plain text, or empty, is dropped; otherwise leading
        // whitespace is stripped, e.g. "\n  Hello" becomes "Hello".
        if (summary != null && (summary.equals(title.toString()) || summary.equals(""))) {
            summary = null;
        } else if (summary != null) {
            summary = summary.replaceAll("^\\s+", "");
        }
        String pubDateText = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        // pubDate stays null for a missing or empty date, and buildSignature then returns the
        // empty signature for both images.
        if (pubDateText != null && !pubDateText.equals("")) {
            pubDate = DateParser.parse(pubDateText);
        }
        // Both loads show defaultImage while loading or on error; the accent is colors.primary
        // unless that is 0, then the theme colour read in the constructor.
        return new FeedItem.Builder().title(title).summary(summary).date(pubDate).thumbnail(thumb, buildSignature(pubDateText), defaultError).image(mediaLink, buildSignature(pubDateText), defaultLoading).layoutStyle(this.layoutStyle).cardStyle(this.cardStyle).imageStyle(this.displayOptions.imageStyle).context(context).position(position).clickListener(this).longClickListener(this).accentColor(this.colors.primary != 0 ? this.colors.primary : this.accentColor).build();
    }

    @Override
    public final void onItemClick(PhotoViewHolder holder) {
        // Adapter position keeps the cursor row in step with the adapter's current data rather
        // than the laid-out views.
        int position = holder.getAdapterPosition();
        Cursor cursor = getCursorAt(position);
        if (this.clickListener != null) {
            this.clickListener.onClick(cursor, position);
        }
    }

    @Override
    public final boolean onItemLongClick(PhotoViewHolder holder) {
        int position = holder.getAdapterPosition();
        Cursor cursor = getCursorAt(position);
        // With no listener the long press is reported as not handled.
        if (this.longClickListener == null) {
            return false;
        }
        this.longClickListener.onLongClick(cursor, position);
        return true;
    }

    /**
     * One shared drawable instance serves every title image.
     */
    protected static ColorDrawable placeholder = new ColorDrawable(0);
    // Replaces every image in a title with a transparent placeholder.
    static Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public final Drawable getDrawable(String source) {
            return FeedAdapter.placeholder;
        }
    };
}
