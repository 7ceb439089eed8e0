/*
 * An abstract base for dashboard screens built on MivorioRecyclerActivity. onCreate either hides
 * the action bar's up arrow or finds this class's position in getActivityClasses by full class
 * name. It then loads a content ad when asked and refreshes the banner. The options menu adds a
 * share item that is always shown. Other items go to MenuHelper first, then to the superclass.
 */
package com.mivorio.dev712252.app781562;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressWarnings("UnusedDeclaration")
public abstract class DashboardActivity extends MivorioRecyclerActivity {
	/**
	 * This holds the position of this class in getActivityClasses. It stays -1 when the class is
	 * not listed or when the up arrow is hidden.
	 */
	int activityIndex = -1;

	private ImageView backgroundImage;

	protected abstract boolean shouldHideHomeUp();

	protected abstract boolean shouldShowContentAd();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (shouldHideHomeUp()) {
			ActionBar bar = getSupportActionBar();
			if (bar != null) {
				bar.setDisplayHomeAsUpEnabled(false);
			}
		} else if(activityIndex == -1) {
			String[] activities = getActivityClasses();
			String className = getClass().getName();
			// Entries are class names relative to the app's package, so they are prefixed with it
			// before comparing.
			String activityBase = getPackageName() + ".";
			int index = -1;
			int c = 0;

			for (String activity : activities) {
				if (className.equals(activityBase + activity)) {
					index = c;
					break;
				}

				c++;
			}

			this.activityIndex = index;
		}

		// Load the content banner
		if (shouldShowContentAd()) {
			// This expects a LinearLayout with id contentAdLayout in the current content view.
			AdBanner.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
		}

		AdBanner.refreshBanner();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (item != null) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		if (item != null) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.share: {
				// Share is handled here and consumes the event; every other item falls through to
				// the line below.
				Intent open = WebLauncher.createShareIntent(this);
				startActivity(open);

				return true;
			}
		}

		return MenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
