/*
 * Serves as the pager-based screen for reading feed entries, supplying the layout, pager, menu
 * choice and a fragment factory to RSSContentActivity. FeedPagerAdapter turns each cursor row into
 * an RSSContentFragment with the entry's title, link, summary and relative publish time. The menu
 * with refresh is chosen only when refreshing is allowed and the entry the pager currently shows
 * has a link.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

public class RSSClassicContentActivity extends RSSContentActivity {
    @Override
    protected final void onCreateContent(Bundle savedInstanceState) {
        // No action
    }

    @Override
    protected final boolean showsHeader() {
        return true;
    }

    @Override
    protected final CursorPagerAdapter createPagerAdapter() {
        return new FeedPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected final ViewPager getPager() {
        return ((WebViewPager)findViewById(R.id.pager));
    }

    @Override
    protected final int getMenuResId() {
        // Starts from the menu without refresh and switches only when canRefresh is set and the
        // current entry's link is non-empty.
        int resId = R.menu.rss_content_options_menu_no_refresh;
        String link = "";
        Cursor cursor = ItemCursorHolder.get();
        if (cursor != null && pager != null) {
            // Moves the shared cursor to the pager's current page so the link belongs to the
            // visible entry.
            cursor.moveToPosition(pager.getCurrentItem());
            link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        }
        if (canRefresh && link != null && !link.equals("")) {
            resId = R.menu.rss_content_options_menu;
        }
        return resId;
    }

    @Override
    public final String[] getTabTitles() {
        return new String[0];
    }

    @Override
    protected final String getActivityTitle() {
        return "RSS Content";
    }

    @Override
    protected final boolean usesPager() {
        return true;
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.rss_details_main);
    }

    public final class FeedPagerAdapter extends CursorPagerAdapter {
        public FeedPagerAdapter(Context ctx, FragmentManager fm) {
            super(ctx, fm);
        }

        @Override
        public final Fragment createFragment(Cursor cursor) {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            String url = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            String summary = getSummary(cursor);
            String relativeTime = "";
            // A missing or unparsable pubdate leaves the relative time as an empty string.
            String date = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
            if (date != null && !"".equals(date)) {
                Date pubDate = HttpDateUtils.parse(date);
                Date now = new Date();
                if (pubDate != null) {
                    relativeTime = HttpDateUtils.formatRelative(pubDate, now);
                }
            }
            return RSSContentFragment.newInstance(title, url, summary, relativeTime, canRefresh);
        }
    }
}
