/*
 * A photo RSS feed screen that supplies RSSActivityBase with its layout, adapter, feed provider,
 * URL, titles and open behaviour. The RssFeedProvider and the feed-enabled flag are static, so
 * every instance in the process shares them. A swipe to refresh calls loadFeed(true), and the
 * showProgress and onRefreshStopped hooks turn the spinner on and off. Opened items go to
 * RSSClassicContentActivity with wallpaper, download and text flags attached.
 */
package com.mivorio.dev712252.app781562;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Flickr6854 extends RSSActivityBase {
	/**
	 * The provider is created on first use and then kept for the life of the process.
	 */
	private static RssFeedProvider provider;
	/**
	 * The flag is computed once per process, so later calls return the first answer even if the
	 * launcher lookup would now give a different one.
	 */
	private static MivorioActivity.CachedFlag sharedState = new MivorioActivity.CachedFlag();
	@SuppressWarnings("NullableProblems")
	private SwipeRefreshLayout swipeRefresh;
	private final boolean allowWallpaper = true;
	private final boolean allowDownload = true;
	private final boolean allowText = true;
	private boolean showSearch = true;
	private boolean showOptions = true;

	@Override
	protected final void onOpenIntent(Intent intent) {

		// Each opened item's intent carries these three flags, and all are true here.
		intent.putExtra("PHOTO_WALLPAPER", allowWallpaper);
		intent.putExtra("PHOTO_DOWNLOAD", allowDownload);
		intent.putExtra("PHOTO_TEXT", allowText);
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean isFeedEnabled() {
		// With the key fixed at "none", the first test is false, so the result depends only on
		// whether ActivityLauncher returns a launcher for this activity.
		String flickrKey = "none";

		if (!sharedState.computed) {
			sharedState.value = !"none".equals(flickrKey) ||
					(ActivityLauncher.getLauncher((Activity) this) != null);

			sharedState.computed = true;
		}

		return sharedState.value;
	}

	@Override
	protected final void setupContentView() {
		setContentView(R.layout.photo_feed_main);
	}

	@Override
	public final FeedProvider getFeedProvider() {
		if (provider == null) {
			provider = new RssFeedProvider();
		}

		return provider;
	}

	@Override
	protected final RecyclerView.Adapter createAdapter() {

		return new FeedAdapter(this, this, this, "16:9");
	}

	@Override
	protected final int getOpenMode() {
		return OpenMode.APP_VIEW;
	}

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Flickr6854_rss_feed_url);
	}

	@Override
	protected final String getFeedTitle() {
		return "RSS Photo Feed";
	}

	@Override
	protected final String getFeedDescription() {
		return getString(R.string.Flickr6854_activity_title);
	}

	@Override
	protected final void onRefreshStopped() {
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.show();
			supportActionBar.removeAllTabs();
		}

		// If the layout has no swipe_container, swipeRefresh stays null. Pull to refresh is then
		// unavailable and both spinner hooks do nothing.
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		if (swipeRefresh != null) {
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {

					loadFeed(true);
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected final void showProgress() {
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(true);
		}
	}

	@Override
	protected final Class<?> getOpenActivityClass() {
		return RSSClassicContentActivity.class;
	}

	@Override
	protected final Intent getUpIntent() {
		// NEW_TASK with CLEAR_TOP returns to an existing instance of this screen, clearing the
		// activities above it, instead of stacking a new one. The HomeAsUp extra marks the intent
		// as an up navigation.
		Intent upIntent = new Intent(this, Flickr6854.class);

		upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		upIntent.putExtra("HomeAsUp", true);

		return upIntent;
	}
}
