/*
 * Hand-written data binding for a feed row. The constructor finds the views, splits the aspect
 * ratio and registers click handlers. setItem stores a FeedItem and marks the binding dirty, and
 * executeBindings writes the texts, starts the Glide image load and colours the caption. Caption
 * colours come from the swatch cache at the item's position, or else a Palette load into
 * paletteTarget is started. onSwatchSelected caches a palette for the position and applies it.
 * Taps go to the item's listeners with the holder set through variable 21, so setItem and
 * setVariable must both happen before taps work.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.stream.StreamStringLoader;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import java.io.InputStream;
import java.util.Date;

/**
 * The feed row's binding, written by hand: it finds its views itself and binds a FeedItem to them,
 * with the row's PhotoViewHolder as variable 21.
 */
final class FeedItemBinding extends android.databinding.ViewDataBinding
    implements SwatchListener, View.OnClickListener, View.OnLongClickListener {
    final AspectRatioImageView image;
    final View caption;
    final TextView title;
    final TextView summary;
    final TextView date;
    /**
     * Sides of the aspect ratio, used only to size the loading placeholder.
     */
    private final int ratioWidth;
    private final int ratioHeight;
    private final SwatchStore swatches;
    private final PaletteTarget paletteTarget = new PaletteTarget(this);
    private PhotoViewHolder holder;
    private FeedItem item;
    private boolean dirty;

    FeedItemBinding(View root, String aspectRatio, int accentColor, SwatchStore swatches) {
        super(null, root, 0);
        image = (AspectRatioImageView) root.findViewById(R.id.image);
        caption = root.findViewById(R.id.caption);
        title = (TextView) root.findViewById(R.id.title);
        summary = (TextView) root.findViewById(R.id.summary);
        date = (TextView) root.findViewById(R.id.date);
        // The ratio must be two integers joined by a colon: "16:9" gives 16 and 9, a string
        // without a colon throws ArrayIndexOutOfBoundsException, and a non-number side throws
        // NumberFormatException.
        String[] sides = aspectRatio.split(":");
        ratioWidth = Integer.parseInt(sides[0]);
        ratioHeight = Integer.parseInt(sides[1]);
        this.swatches = swatches;
        // The accent colour shows on the caption until the first bind colours it.
        caption.setBackgroundColor(accentColor);
        root.setOnClickListener(this);
        root.setOnLongClickListener(this);
    }

    void setItem(FeedItem item) {
        this.item = item;
        dirty = true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable 21 is recognised, and false tells the binding framework the id is unknown.
        if (variableId != 21) {
            return false;
        }
        holder = (PhotoViewHolder) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag first makes hasPendingBindings report the bind as done.
        dirty = false;
        Context context = getRoot().getContext();
        title.setText(item.title);
        // The summary is the feed's HTML; the row shows its text, without its pictures.
        summary.setText(item.summary == null ? null : Html.fromHtml(item.summary).toString().replace('\uFFFC', ' ').trim());
        // A null summary hides the view, so the row leaves no blank space for it.
        summary.setVisibility(item.summary == null ? View.GONE : View.VISIBLE);
        // A missing date gives empty text, otherwise a phrase measured to the minute against the
        // current time.
        date.setText(item.date == null ? "" : HttpDateUtils.formatRelative(item.date, new Date()));

        // The loading picture is drawn at the row's aspect ratio, so the row keeps its height.
        LayerDrawable loading = new LayerDrawable(new Drawable[] {ContextCompat.getDrawable(context, item.loadingImage)});
        // For a "16:9" row, layer 0 gets an intrinsic size of 16 by 9, which carries only the
        // proportion.
        loading.setLayerSize(0, ratioWidth, ratioHeight);
        // The thumbnail request runs alongside the full image and shows until the full image
        // arrives, and each load uses its own signature.
        Glide.with(context).load(item.image)
            .thumbnail(Glide.with(context).load(item.thumbnail).signature(item.thumbnailSignature))
            .signature(item.imageSignature)
            .placeholder(loading)
            .error(item.errorImage)
            .into(image);

        androidx.palette.graphics.Palette palette = swatches.getSwatch(item.position);
        if (palette != null) {
            // Clearing the target cancels any palette load still aimed at it, so a late result
            // started for an earlier item cannot recolour this row.
            Glide.clear(paletteTarget);
            onSwatchPopulated(palette, item.position);
        } else {
            // Resets the caption to the item's accent with white text, since a recycled row may
            // still carry the previous item's colours.
            colourCaption(item.accentColor, Color.WHITE, Color.WHITE);
            // With no image URL, no palette load starts and the caption keeps the accent.
            if (item.image != null) {
                PaletteStreamDecoder decoder = new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(context));
                // Loads the same image URL as a stream and decodes it into a Palette, using one
                // decoder for source and cache and the serialized palette encoder for cached
                // results, keyed by the image signature.
                Glide.with(context).using(new StreamStringLoader(context), InputStream.class).load(item.image)
                    .as(androidx.palette.graphics.Palette.class)
                    .decoder(decoder)
                    .cacheDecoder(decoder)
                    .encoder(new PaletteBitmapEncoder(new SerializedPaletteEncoder()))
                    .sourceEncoder(new StreamEncoder())
                    .signature(item.imageSignature)
                    .into(paletteTarget);
            }
        }
    }

    @Override
    public void onSwatchPopulated(androidx.palette.graphics.Palette palette, int position) {
        androidx.palette.graphics.Palette.Swatch swatch = palette.getDominantSwatch();
        // A palette can lack a dominant swatch, and then the caption keeps its current colours.
        if (swatch != null) {
            // The swatch's own text colours keep the caption readable on its colour.
            colourCaption(swatch.getRgb(), swatch.getTitleTextColor(), swatch.getBodyTextColor());
        }
    }

    private void colourCaption(int background, int titleColor, int bodyColor) {
        caption.setBackgroundColor(background);
        title.setTextColor(titleColor);
        summary.setTextColor(bodyColor);
        date.setTextColor(bodyColor);
    }

    @Override
    public void onSwatchSelected(androidx.palette.graphics.Palette palette) {
        // Caches the palette under the bound item's position, so a later bind of that position
        // uses it without a new load.
        swatches.setSwatch(item.position, palette);
        onSwatchPopulated(palette, item.position);
    }

    @Override
    public void onClick(View view) {
        // Passes the holder set through variable 21 to the item's listener.
        item.clickListener.onItemClick(holder);
    }

    @Override
    public boolean onLongClick(View view) {
        return item.longClickListener.onItemLongClick(holder);
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between setItem or invalidateAll and the next executeBindings.
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind.
        return false;
    }
}
