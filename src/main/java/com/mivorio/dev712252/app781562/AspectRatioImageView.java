/*
 * An ImageView that sizes itself to its drawable's intrinsic proportions when measured. The
 * constructor reads flag bits and ratios from XML attributes once. onMeasure first narrows the
 * available width and height to a fraction of a named ancestor's size. It then rewrites one or
 * both measure specs as EXACTLY sizes scaled from the drawable and passes them to ImageView. With
 * no drawable, or with neither flag bit set, ImageView measures with the specs it was given.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

	/**
	 * Should the height be derived from the width and the drawable's aspect ratio?
	 */
	private final boolean useWidthRatio;
	/**
	 * Should the width be derived from the height and the drawable's aspect ratio?
	 */
	private final boolean useHeightRatio;
	/**
	 * Id of the ancestor view whose size limits this image
	 */
	private final int ratioParentId;
	/**
	 * The fractions of the ancestor's width and height to apply
	 */
	private final double widthRatio, heightRatio;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

		// aspectRatioEnabled is a bit mask: bit 1 derives the height from the width, and bit 2
		// derives the width from the height. A value of 3 sets both, which fits the whole drawable
		// inside the available box.
		useWidthRatio = (a.getInt(R.styleable.AspectRatioImageView_aspectRatioEnabled, 0) & 1) == 1;
		useHeightRatio = (a.getInt(R.styleable.AspectRatioImageView_aspectRatioEnabled, 0) & 2) == 2;
		// A value of -1 means there is no ancestor limit, and onMeasure then skips the ancestor
		// walk.
		ratioParentId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
		widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
		heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int padding = getPaddingLeft() + getPaddingRight();
		int paddingExtra = getPaddingTop() + getPaddingBottom();

		// This is the space left for image content after padding, and the ancestor limit below may
		// narrow it.
		double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - padding;
		double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingExtra;

		// The walk only runs when a ratio differs from 1, so ratioParent is ignored while both
		// ratios are exactly 1.
		if (ratioParentId != -1 && (widthRatio != 1 || heightRatio != 1)) {
			View parent = (View) getParent();
			while (parent != null) {
				if (parent.getId() == ratioParentId) {
					ViewGroup.LayoutParams lp = parent.getLayoutParams();
					if (lp != null) {
						double parentWidth = 0;
						// A positive fixed layout width is used as the ancestor's width.
						// MATCH_PARENT, WRAP_CONTENT and 0 fall back to the ancestor's last
						// measured width instead.
						if (lp.width > 0) {
							parentWidth = widthRatio * lp.width - padding;
						} else {
							parentWidth = widthRatio * parent.getMeasuredWidth() - padding;
						}
						double parentHeight = 0;
						if (lp.height > 0) {
							parentHeight = heightRatio * lp.height - paddingExtra;
						} else {
							parentHeight = heightRatio * parent.getMeasuredHeight() - paddingExtra;
						}
						// A limit can only shrink the bound, never grow it. A non-positive limit,
						// such as one from an ancestor not yet measured, is ignored.
						if (parentHeight > 0 && maxHeight > parentHeight) {
							maxHeight = parentHeight;
						}
						if (parentWidth > 0 && maxWidth > parentWidth) {
							maxWidth = parentWidth;
						}
					}
					// Only the nearest ancestor with the matching id is used.
					break;
				}
				parent = (View) parent.getParent();
			}
		}

		Drawable d = getDrawable();

		if (d != null) {
			int widthSpec = widthMeasureSpec;
			int heightSpec = heightMeasureSpec;

			if (useWidthRatio && useHeightRatio) {
				double w = d.getIntrinsicWidth();
				double h = d.getIntrinsicHeight();
				if (w > 0 && h > 0) {
					// Each ratio is the scale that side would need to fill its bound, and the
					// smaller one fits the whole drawable. Example: a 300x300 bound and a 200x100
					// drawable give ratios 1.5 and 3, so the scale is 1.5 and the content box is
					// 300x150.
					double ratioW = Math.abs(maxWidth / w);
					double ratioH = Math.abs(maxHeight / h);

					// An unspecified size, as along a scrolling list, bounds nothing, so the other
					// side alone sets the scale.
					double ratio = heightMode == MeasureSpec.UNSPECIFIED ? ratioW
							: widthMode == MeasureSpec.UNSPECIFIED ? ratioH : Math.min(ratioW, ratioH);
					// Adding 0.5 before the cast rounds to the nearest pixel. Padding is added
					// back because the specs cover the whole view.
					int newWidth = (int) ((w * ratio) + 0.5) + padding;
					int newHeight = (int) ((h * ratio) + 0.5) + paddingExtra;

					widthSpec = MeasureSpec.makeMeasureSpec(newWidth,
							MeasureSpec.EXACTLY);
					heightSpec = MeasureSpec.makeMeasureSpec(newHeight,
							MeasureSpec.EXACTLY);
				}

			} else if (useWidthRatio) {
				double w = d.getIntrinsicWidth();
				double h = d.getIntrinsicHeight();

				if (w > 0) {
					// Height follows the width bound while the width spec is left as given.
					// Example: a 400-wide bound on a 200x100 drawable gives a height of 200 plus
					// vertical padding.
					heightSpec = MeasureSpec.makeMeasureSpec((int) ((maxWidth * h / w) + 0.5) + paddingExtra,
							MeasureSpec.EXACTLY);
				}

			} else if (useHeightRatio) {
				double w = d.getIntrinsicWidth();
				double h = d.getIntrinsicHeight();

				if (h > 0) {
					// Width follows the height bound, mirroring the width case, and the height
					// spec is left as given.
					widthSpec = MeasureSpec.makeMeasureSpec((int) ((w * maxHeight / h) + 0.5) + padding,
							MeasureSpec.EXACTLY);
				}
			}

			super.onMeasure(widthSpec, heightSpec);

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
