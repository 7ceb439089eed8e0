package com.mivorio.dev712252.app781562;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

/**
 * Base screen: the action bar's title and subtitle, the ad banner and the tinted options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * A flag worked out once and then reused.
     */
    public static final class CachedFlag {
        /**
         * value means something only once computed is true.
         */
        public boolean computed;
        public boolean value;
    }

    protected abstract String getActivityTitle();

    protected String getActivitySubtitle() {
        return null;
    }

    protected boolean isAdSupported() {
        return false;
    }

    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate has set the layout, so the bar and the ad layout exist by now.
        super.onPostCreate(savedInstanceState);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(getActivityTitle());
            // A null subtitle clears the subtitle.
            bar.setSubtitle(getActivitySubtitle());
        }
        if (isAdSupported()) {
            // Every ad-supported layout must hold a LinearLayout with id contentAdLayout.
            AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // The placeholder icons are black; they take the bar's text colour so they show on it.
            int color = ThemeUtils.resolveColor(bar.getThemedContext(), android.R.attr.textColorPrimary);
            for (int i = 0; i < menu.size(); i++) {
                MenuIconTinter.tintMenuIcon(menu.getItem(i), color);
            }
        }
        // Tinting runs before super, so a subclass must inflate its items before calling this
        // method.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper gets the first chance, and items it does not handle fall to the platform.
        return MenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
