/*
 * Robolectric checks of behaviour shared by the screens, run on the activity that StartApp
 * launches. They cover the about dialog's message, the tint of menu icons, MenuHelper's titles by
 * list position and which activities ActivityLauncher finds a launcher for.
 */
package com.mivorio.dev712252.app781562;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest extends FeedServerTest {

    @Test
    public void theAboutItemShowsTheAppNameAndVersion() throws Exception {
        Activity activity = StartApp.launch().get();
        shadowOf(activity).clickMenuItem(R.id.about);
        StartApp.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message view is the platform's android.R.id.message, read as plain text.
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuIconsTakeTheActionBarsTextColour() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) StartApp.launch().get();
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
        Drawable icon = refresh.getIcon();
        // The icon is drawn into a 24x24 bitmap and the centre pixel at (12, 12) is sampled.
        // Comparing hex strings shows both ARGB values when the assertion fails.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 24, 24);
        icon.draw(new Canvas(bitmap));
        // The expected colour comes from the action bar's themed context, because the bar's text
        // colour can differ from the activity's own theme.
        int barText = ThemeUtils.resolveColor(activity.getSupportActionBar().getThemedContext(), android.R.attr.textColorPrimary);
        assertEquals(Integer.toHexString(barText), Integer.toHexString(bitmap.getPixel(12, 12)));
    }

    @Test
    public void activityTitleOutsideTheListIsEmpty() throws Exception {
        Activity activity = StartApp.launch().get();
        // Index 0 gives the app's title. An index past the list or a negative index gives an empty
        // string, not an exception.
        assertEquals("RSS Photo Feed", MenuHelper.getActivityTitle(activity, 0));
        assertEquals("", MenuHelper.getActivityTitle(activity, 1));
        assertEquals("", MenuHelper.getActivityTitle(activity, -1));
    }

    @Test
    public void onlyListedActivitiesHaveALauncher() throws Exception {
        Activity listed = StartApp.launch().get();
        assertNotNull(ActivityLauncher.getLauncher(listed));
        // A bare Activity built by Robolectric is not in the list, so getLauncher returns null for
        // it.
        assertNull(ActivityLauncher.getLauncher(Robolectric.buildActivity(Activity.class).get()));
    }
}
