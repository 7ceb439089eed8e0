/*
 * A nested-scrolling WebView that adds a check of whether its content can scroll further left
 * (negative direction) or right.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.util.AttributeSet;

public class ExtendedWebView extends NestedScrollWebView {

	public ExtendedWebView(Context context) {
		super(context);
	}

	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final public boolean canScrollHorizontallyInDirection(int direction) {
		int pixelOffset = computeHorizontalScrollOffset();
		// max is the furthest scroll offset, and zero means the content fits. The right-hand check
		// stops one pixel short: with max 500 and offset 499 it returns false.
		int max = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
		if (max == 0) {
			return false;
		}

		if (direction < 0) {
			return pixelOffset > 0;
		} else {
			return pixelOffset < max - 1;
		}
	}

}
