/*
 * A WebView that acts as a nested-scrolling child, so a scrolling parent can take vertical drags
 * before or after the page. Each NestedScrollingChild method is forwarded to a
 * NestedScrollingChildHelper created in every constructor. onTouchEvent starts a nested scroll on
 * ACTION_DOWN and offers each move to the parent before and after the WebView's own share. It
 * shifts the event by what the parent took, and stops the nested scroll on up, cancel or a change
 * of pointer.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
	public static final String TAG = NestedScrollWebView.class.getSimpleName();
	/*

	This webview will relay scroll events to the nested scroll parent, allowing nested scrolling to
	be intercepted.

	 */

	// Internal stuff
	private int lastTouchY;
	/**
	 * This is the total shift applied during the current gesture. It is reset on ACTION_DOWN and
	 * added to every incoming event, so the WebView sees steady coordinates while the view moves
	 * in its window.
	 */
	private int nestedOffsetY;

	/**
	 * These out-arrays are reused across moves so the helper calls allocate nothing.
	 */
	private final int[] scrollOffset = new int[2];
	private final int[] scrollConsumed = new int[2];
	// Light weight helper
	private NestedScrollingChildHelper childHelper;

	public NestedScrollWebView(Context context) {
		super(context);
		initChildHelper();
	}

	public NestedScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initChildHelper();
	}

	public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initChildHelper();
	}

	private void initChildHelper() {
		childHelper = new NestedScrollingChildHelper(this);
		setNestedScrollingEnabled(true);
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return childHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return childHelper.hasNestedScrollingParent(ViewCompat.SCROLL_AXIS_NONE);
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return childHelper.isNestedScrollingEnabled();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean res = false;

		// The copy is used only for moves, so the shifts applied to it leave the original event
		// unchanged.
		MotionEvent vtev = MotionEvent.obtain(ev);
		int actionMasked = ev.getActionMasked();

		if (actionMasked == MotionEvent.ACTION_DOWN) {
			nestedOffsetY = 0;
		}
		// y is read before the shift, so lastTouchY tracks the raw touch position.
		int y = (int) ev.getY();
		// The original event is also shifted by the accumulated offset and is what down, up and
		// cancel pass on.
		ev.offsetLocation(0, nestedOffsetY);

		switch (actionMasked) {
			case MotionEvent.ACTION_DOWN: {
				lastTouchY = y;
				startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
				res = super.onTouchEvent(ev);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// The delta is positive when the finger moves up: a last y of 500 and a current y
				// of 470 give 30.
				int deltaY = lastTouchY - y;
				// Start with nested pre scrolling
				if (dispatchNestedPreScroll(
						0,
						deltaY,
						scrollOffset,
						scrollConsumed)) {
					// scrollOffset is passed in the helper's consumed slot, so it receives the
					// parent's consumed amount. scrollConsumed receives the view's window shift.
					// Example: with a delta of 30 and a parent taking 10, 20 is left for the
					// WebView.
					deltaY -= scrollOffset[1];
					vtev.offsetLocation(0, scrollConsumed[1]);
					nestedOffsetY += scrollConsumed[1];
				}
				// Scroll view normally
				int oldY = getScrollY();
				lastTouchY = y - scrollConsumed[1];
				// Scrolling stops at the top. At scrollY 5 with a delta of -20, newScrollY is 0,
				// so 5 is consumed and -15 is offered to the parent.
				int newScrollY = Math.max(0, oldY + deltaY);
				int dyConsumed = newScrollY - oldY;
				int dyUnconsumed = deltaY - dyConsumed;
				// Nested Scrolling
				if (dispatchNestedScroll(
						0,
						dyConsumed,
						0,
						dyUnconsumed,
						scrollConsumed)
						) {
					// When the post-scroll moved the view in its window, lastTouchY and the event
					// shift by the same amount, so the next delta does not count the view's own
					// movement.
					lastTouchY -= scrollConsumed[1];
					vtev.offsetLocation(0, scrollConsumed[1]);
					nestedOffsetY += scrollConsumed[1];
				}

				res = super.onTouchEvent(vtev);
				vtev.recycle();
				break;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL: {
				stopNestedScroll();
				res = super.onTouchEvent(ev);
				break;
			}
		}

		return res;
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		childHelper.setNestedScrollingEnabled(enabled);
	}

	@Override
	public boolean startNestedScroll(int axes) {
		return childHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
	}

	@Override
	public void stopNestedScroll() {
		childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
	}
}
