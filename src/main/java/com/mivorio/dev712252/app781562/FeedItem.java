/*
 * Holds everything one feed row shows and reacts to: texts, image and thumbnail URLs with their
 * cache signatures and drawables, style values, the row position, click listeners and an accent
 * colour. Builder writes straight into a single instance and build returns that same instance, so
 * setter calls made after build still change it.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * A feed row: its texts, its image with a thumbnail, and where taps go.
 */
public final class FeedItem implements ListItem {
    CharSequence title;
    String summary;
    Date date;
    String thumbnail;
    /**
     * Glide signature passed with the thumbnail load, where it becomes part of that load's cache
     * key.
     */
    Key thumbnailSignature;
    /**
     * Drawable resource that FeedItemBinding shows when the main image load fails.
     */
    int errorImage;
    String image;
    Key imageSignature;
    /**
     * Drawable resource shown while the image loads, which FeedItemBinding sizes to the row's
     * aspect ratio.
     */
    int loadingImage;
    int layoutStyle;
    int cardStyle;
    int imageStyle;
    Context context;
    /**
     * Row position, which FeedItemBinding uses as the key into the swatch cache.
     */
    int position;
    ItemClickListener clickListener;
    ItemLongClickListener longClickListener;
    /**
     * Caption background used until a palette for the image is available.
     */
    int accentColor;

    public static final class Builder {
        /**
         * One item is created with the builder, so calling build twice returns the same object.
         */
        private final FeedItem item = new FeedItem();

        public Builder title(CharSequence title) {
            item.title = title;
            return this;
        }

        public Builder summary(String summary) {
            item.summary = summary;
            return this;
        }

        public Builder date(Date date) {
            item.date = date;
            return this;
        }

        /**
         * The error drawable is set here with the thumbnail, though the binding uses it for the
         * main image load.
         */
        public Builder thumbnail(String url, Key signature, int errorImage) {
            item.thumbnail = url;
            item.thumbnailSignature = signature;
            item.errorImage = errorImage;
            return this;
        }

        public Builder image(String url, Key signature, int loadingImage) {
            item.image = url;
            item.imageSignature = signature;
            item.loadingImage = loadingImage;
            return this;
        }

        public Builder layoutStyle(int layoutStyle) {
            item.layoutStyle = layoutStyle;
            return this;
        }

        public Builder cardStyle(int cardStyle) {
            item.cardStyle = cardStyle;
            return this;
        }

        public Builder imageStyle(int imageStyle) {
            item.imageStyle = imageStyle;
            return this;
        }

        public Builder context(Context context) {
            item.context = context;
            return this;
        }

        public Builder position(int position) {
            item.position = position;
            return this;
        }

        public Builder clickListener(ItemClickListener listener) {
            item.clickListener = listener;
            return this;
        }

        public Builder longClickListener(ItemLongClickListener listener) {
            item.longClickListener = listener;
            return this;
        }

        public Builder accentColor(int accentColor) {
            item.accentColor = accentColor;
            return this;
        }

        public FeedItem build() {
            return item;
        }
    }
}
