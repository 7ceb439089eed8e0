/*
 * Robolectric tests of the feed list. They cover what a row shows and what taps and long presses
 * start, storing an item that has no link, AspectRatioImageView's measuring, caption colours taken
 * from image palettes, the palette decoder and encoder and their input checks, and how FeedAdapter
 * builds items and reports cursor changes. Row tests run the real list through StartApp. Adapter,
 * decoder and swatch tests build their objects directly from the application context, MatrixCursor
 * rows and byte streams.
 */
package com.mivorio.dev712252.app781562;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest extends FeedServerTest {

    /**
     * Scrolling and idling let the list bind the row. The holder's binding is cast to
     * FeedItemBinding so the tests read its views by name.
     */
    static FeedItemBinding row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        list.scrollToPosition(position);
        StartApp.idle();
        return (FeedItemBinding) ((PhotoViewHolder) list.findViewHolderForAdapterPosition(position)).binding;
    }

    private static int captionColor(FeedItemBinding row) {
        return ((ColorDrawable) row.caption.getBackground()).getColor();
    }

    /**
     * Palette colours are derived, not exact, so each of red, green and blue may differ by up to 8
     * and alpha is ignored. For example, 0xffc62828 and 0xffc02a2a differ by 6, 2 and 2, which
     * counts as near.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 9 && Math.abs(Color.green(expected) - Color.green(actual)) < 9
            && Math.abs(Color.blue(expected) - Color.blue(actual)) < 9;
    }

    private static PaletteStreamDecoder decoder() {
        // The test at thePaletteDecoderReads... expects this decoder to read both plain images and
        // encoded palettes.
        return new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(RuntimeEnvironment.getApplication()));
    }

    private static Palette decode(InputStream in) throws IOException {
        // 64 and 36 are the width and height passed to decode, matching the sample images.
        return ((Resource<Palette>) decoder().decode(in, 64, 36)).get();
    }

    private static MatrixCursor entries(String... titlesAndSummaries) {
        MatrixCursor cursor = new MatrixCursor(RssContract.EntriesContract.PROJECTION);
        for (int i = 0; i < titlesAndSummaries.length; i += 2) {
            cursor.addRow(new Object[] {i, titlesAndSummaries[i], titlesAndSummaries[i + 1], null, null, "http://l/" + i,
                "http://m/" + i, "Tue, 08 Dec 2026 10:15:00 GMT", null, "http://t/" + i});
        }
        return cursor;
    }

    @Test
    public void rowsShowTitleSummaryAndDate() throws Exception {
        Activity activity = StartApp.showFeed().get();
        FeedItemBinding row = row(activity, 0);
        assertEquals("Red barn", row.title.getText().toString());
        assertEquals("A red barn at dawn.", row.summary.getText().toString());
        // The expected text reuses the pubDate's relative formatting, computed when the test runs.
        assertEquals(HttpDateUtils.formatRelative(HttpDateUtils.parse("Tue, 08 Dec 2026 10:15:00 -0000"), new java.util.Date()),
            row.date.getText().toString());

        // The 64x36 photo keeps its proportions, so the caption and the next row are on screen.
        // The 64x36 thumbnail comes first; the photo follows, fitted to the row's width.
        assertTrue(StartApp.waitFor(() -> row.image.getDrawable().getIntrinsicWidth() > 64));
        Drawable photo = row.image.getDrawable();
        // The height must equal width*36/64 within 1 pixel of rounding. For example, width 320
        // gives 180.
        assertEquals(photo.getIntrinsicWidth() * 36 / 64, photo.getIntrinsicHeight(), 1);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The row's bottom and the next row's top both lie inside the list's height, so the photo
        // does not push the next row off screen.
        assertTrue(row.getRoot().getBottom() < list.getHeight());
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.getTop() < list.getHeight());
    }

    @Test
    public void aTapOpensTheContentScreenAndALongPressSharesTheLink() throws Exception {
        Activity activity = StartApp.showFeed().get();
        row(activity, 1).getRoot().performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), open.getComponent().getClassName());
        // POSITION carries the tapped adapter position to the content screen.
        assertEquals(1, open.getIntExtra("POSITION", -1));

        row(activity, 0).getRoot().performLongClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // For row 0 the shared text is the link followed by a colon and a space.
        assertEquals("http://www.flickr.com/photos/sample/1001/: ", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anItemWithoutALinkIsStoredOnceAndALongPressSharesNoLink() throws Exception {
        // FeedLoadingTest.changedFeed builds the served feed from the first item's link element
        // and an empty string. The test expects that item to end up without a link.
        server.setFeed(FeedLoadingTest.changedFeed("<link>http://www.flickr.com/photos/sample/1001/</link>", ""));
        Activity activity = StartApp.showFeed().get();
        shadowOf(activity).clickMenuItem(R.id.refresh);
        StartApp.runServices();
        // Three rows mean the link-less item got a single row. RssService.store matches such items
        // by title among link-less entries, so a repeat refresh updates that row.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());

        row(activity, 0).getRoot().performLongClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A missing link gives no EXTRA_TEXT at all, not an empty string.
        assertNull(send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anImageRatioedBothWaysInAScrollingListTakesItsHeightFromItsWidth() {
        AspectRatioImageView image = new AspectRatioImageView(RuntimeEnvironment.getApplication(),
            Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatioEnabled, "width|height").build());
        image.setImageDrawable(new BitmapDrawable(null, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888)));
        // The width is exactly 320 and the height is unspecified, as inside a vertically scrolling
        // list.
        image.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 320 * 36 / 64 = 180, so the height follows the width and the 64x36 bitmap's ratio.
        assertEquals(180, image.getMeasuredHeight());
    }

    @Test
    public void aRowsCaptionTakesItsImagesPaletteAndKeepsItOnRebind() throws Exception {
        Activity activity = StartApp.showFeed().get();
        int red = 0xffc62828;
        // waitFor's result is not checked here; the next assertion fails with a colour mismatch if
        // the palette never arrives.
        StartApp.waitFor(() -> near(red, captionColor(row(activity, 0))));
        assertTrue(near(red, captionColor(row(activity, 0))));

        ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().notifyItemChanged(0);
        StartApp.idle();
        assertTrue(near(red, captionColor(row(activity, 0))));
    }

    @Test
    public void thePaletteDecoderReadsImagesAndEncodedPalettesWithTheirTargets() throws Exception {
        // blue.png sits in the same directory as the sample feed file.
        Palette fromImage = decode(Files.newInputStream(new File(StartApp.SAMPLE_FEED.getParentFile(), "blue.png").toPath()));
        assertTrue(near(0xff1565c0, fromImage.getDominantSwatch().getRgb()));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteBitmapEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(fromImage), out));
        // The encoded form starts with a 0 byte.
        assertEquals(0, out.toByteArray()[0]);
        Palette copy = decode(new ByteArrayInputStream(out.toByteArray()));
        // The round trip must keep the dominant swatch, all swatches, the targets, and the swatch
        // chosen for DARK_VIBRANT.
        assertEquals(fromImage.getDominantSwatch(), copy.getDominantSwatch());
        assertEquals(fromImage.getSwatches(), copy.getSwatches());
        assertEquals(fromImage.getTargets(), copy.getTargets());
        assertEquals(fromImage.getSwatchForTarget(PaletteTargets.DARK_VIBRANT), copy.getSwatchForTarget(PaletteTargets.DARK_VIBRANT));
    }

    @Test
    public void aMarkerThatChangesUnderTheDecoderIsRefused() {
        // The stream answers 0 on its first read and 1 afterwards, and reset does nothing. A
        // decoder that peeks the first byte with mark and reset and then reads it again gets a
        // different value. The test expects the IOException whose message names the palette magic.
        InputStream changing = new InputStream() {
            private int reads;

            @Override
            public int read() {
                return reads++ == 0 ? 0 : 1;
            }

            @Override
            public boolean markSupported() {
                return true;
            }

            @Override
            public synchronized void reset() {
            }
        };
        try {
            decode(changing);
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette magic.", e.getMessage());
        }
    }

    @Test
    public void theSerializedPaletteReaderRefusesForeignClasses() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // TestTimedOutException is serializable but is not a palette class. Reading it must fail
        // with an IOException whose cause is InvalidClassException.
        new ObjectOutputStream(out).writeObject(new org.junit.runners.model.TestTimedOutException(1, TimeUnit.SECONDS));
        try {
            new SerializedPaletteDecoder().decode(new ByteArrayInputStream(out.toByteArray()), 0, 0);
            fail();
        } catch (IOException e) {
            assertTrue(e.getCause() instanceof java.io.InvalidClassException);
        }
    }

    @Test
    public void summariesLikeTheTitleOrEmptyAreDroppedAndOthersTrimmed() {
        // Only createItem is exercised, so the two null arguments and the "16:9" ratio only let
        // the adapter be built.
        FeedAdapter adapter = new FeedAdapter(RuntimeEnvironment.getApplication(), null, null, "16:9");
        // Three pairs: a summary equal to its title and an empty summary both become null, and "
        // \n A barn" is trimmed to "A barn".
        MatrixCursor cursor = entries("Lake", "Lake", "Hill", "", "Barn", " \n A barn");
        String[] summaries = new String[3];
        // moveToNext starts before the first row, so i counts rows from 0.
        for (int i = 0; cursor.moveToNext(); i++) {
            summaries[i] = ((FeedItem) adapter.createItem(RuntimeEnvironment.getApplication(), cursor, i)).summary;
        }
        assertArrayEquals(new String[] {null, null, "A barn"}, summaries);
    }

    @Test
    public void preferMediaLinkUsesTheMediaLinkAsThumbnail() {
        FeedAdapter adapter = new FeedAdapter(RuntimeEnvironment.getApplication(), null, null, "16:9");
        MatrixCursor cursor = entries("Lake", "");
        cursor.moveToFirst();
        assertEquals("http://t/0", ((FeedItem) adapter.createItem(RuntimeEnvironment.getApplication(), cursor, 0)).thumbnail);
        adapter.preferMediaLink = true;
        assertEquals("http://m/0", ((FeedItem) adapter.createItem(RuntimeEnvironment.getApplication(), cursor, 0)).thumbnail);
    }

    @Test
    public void aSwappedCursorUpdatesOnlyTheChangedRows() {
        FeedAdapter adapter = new FeedAdapter(RuntimeEnvironment.getApplication(), null, null, "16:9");
        final List<String> events = new ArrayList<>();
        // Overriding the payload form of onItemRangeChanged catches change notices with or without
        // a payload, because RecyclerView delivers both through it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                events.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("removed " + positionStart + "+" + itemCount);
            }
        });
        // The first swap, from no cursor, reports all three rows as inserted. The second differs
        // only in row 1's summary, so only "changed 1+1" follows.
        adapter.swapCursor(entries("A", "a", "B", "b", "C", "c"));
        adapter.swapCursor(entries("A", "a", "B", "b2", "C", "c"));
        assertEquals(List.of("inserted 0+3", "changed 1+1"), events);
    }

    @Test
    public void theSwatchArraysSizeIsOnePastTheHighestSetSlot() {
        SwatchSparseArray swatches = new SwatchSparseArray(10);
        Palette palette = Palette.from(List.of(new Palette.Swatch(Color.RED, 1)));
        // Slot 5 is set and then cleared, and slot 10 is written in an array created with 10.
        swatches.setSwatch(5, palette);
        swatches.setSwatch(5, null);
        swatches.setSwatch(10, palette);
        // Size stays 6: clearing slot 5 does not shrink it, and writing slot 10 neither raises the
        // size nor stores the palette.
        assertEquals(6, swatches.size);
        assertNull(swatches.getSwatch(5));
        assertNull(swatches.getSwatch(10));

        // SwatchPool.create hands out a SwatchSparseArray that stores and returns a palette at
        // slot 0.
        SwatchSparseArray pooled = (SwatchSparseArray) new SwatchPool().create();
        pooled.setSwatch(0, palette);
        assertEquals(palette, pooled.getSwatch(0));
    }
}
