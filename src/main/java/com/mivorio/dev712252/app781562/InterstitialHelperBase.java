package com.mivorio.dev712252.app781562;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Coordinates interstitial ads with an action that must run after the ad, whether it shows, fails
 * or is skipped.
 */
public abstract class InterstitialHelperBase {

	private Runnable pendingAction;
	boolean adsEnabled = true;

	static boolean pausedPending;
	static AudioItem lastAudioItem;
	static AudioServiceReceiver audioReceiver;
	static Context appContext;
	/**
	 * Get the ad state
	 * @return
	 * 		The {@link AdState} ad state
	 */
	protected abstract int getAdState();

	/**
	 * Check to see if the ad sdk says its ready to load or show an ad
	 * @param context
	 * 		The context from an activity
	 * @return
	 * 		True if an ad is loaded, false if the adsdk says it's not ready
	 */
	protected abstract boolean isReadyToShow(Activity context);

	/**
	 * Start loading the interstitial ad
	 */
	protected abstract void loadAd();

	/**
	 * The ad has been closed, let the AdState handle the banner if it currently used to hide/show
	 * an AdBanner
	 */
	protected void onAdClosed() {
	}

	/**
	 * An ad failed to load
	 */
	protected final void onAdFailed() {
		// A failed load must not strand the pending action, or the user's navigation would never
		// happen.
		if (getAdState() == AdState.PENDING) {
			// If a pending ad is in place and the load fails, run the pending action now.
			runPendingAction();
		}

		AdBanner.showBanner();
	}

	/**
	 * An ad has been shown, let AdState handle the banner if it currently used to hide/show
	 * an AdBanner
	 */
	protected final void onAdShown() {
		//
		// If the ad state is loaded or pending, perform the pending action.
		//
		if (getAdState() == AdState.LOADED || getAdState() == AdState.PENDING) {
			// Not really pending any longer
			runPendingAction();
		}

		AdBanner.showBanner();
	}

	/**
	 * Executes a pending action if one is set and clears it so it won't be called again
	 */
	private void runPendingAction() {
		// Cleared after running so a later ad event cannot run the same action twice.
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	/**
	 * Indicates whether or not an ad is ready to launch from the current activity state
	 * @return
	 * 		true if an ad is loaded
	 */
	protected abstract boolean isAdReady();

	/**
	 * Indicates whether or not an ad is loading
	 * @return
	 * 		true if an ad is loading
	 */
	protected abstract boolean isLoading();

	/**
	 * Shows an ad if one is loaded. If an ad is not loaded, the pending action will be
	 * executed. If an ad is loading, the action will be saved and executed once the ad state
	 * changes to loaded or error and one of the events on this interface is fired.
	 *
	 * @param action
	 * 		The pending action to execute
	 * @return
	 * 		True if the ad was displayed
	 */
	@SuppressWarnings("OverlyComplexBooleanExpression")
	public final boolean showAd(Runnable action) {
		// Replaces any earlier pending action that had not run yet.
		this.pendingAction = action;

		if (getAdState() == AdState.NONE) {
			runPendingAction();
			AdBanner.showBanner();
		}

		boolean adReady = isAdReady();

		// A NONE state has already run the action above; this check is then a no-op because
		// pendingAction is null.
		if (!adReady || getAdState() == AdState.IMMEDIATE) {
			runPendingAction();
			AdBanner.showBanner();
		}

		// True means the ad is ready; the action then waits for onAdShown or onAdFailed unless the
		// state was IMMEDIATE.
		return adReady;
	}

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "".equals(intent.getAction())) {
				String action = intent.getStringExtra("");

				// valueOf throws if the extra is missing or not a state name.
				switch (AudioPlayer.State.valueOf(action)) {
					case Paused:
						// The item is captured only once per pause request.
						if (pausedPending) {
							lastAudioItem = intent.getParcelableExtra("");
							pausedPending = false;
						}

						break;
				}
			}
		}
	}
}
