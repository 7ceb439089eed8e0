/*
 * Gives every item 2dp of space on each side and pads the RecyclerView by the same amount.
 * Adjacent items end up 4dp apart, and edge items also sit 4dp from the list border.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(Context context) {
        this.spacing = DisplayUtils.dpToPx(context, 2.0f);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left padding is checked; clipToPadding false lets items scroll through the
        // padding.
        if (parent.getPaddingLeft() != this.spacing) {
            parent.setPadding(this.spacing, this.spacing, this.spacing, this.spacing);
            parent.setClipToPadding(false);
        }
        outRect.top = this.spacing;
        outRect.bottom = this.spacing;
        outRect.left = this.spacing;
        outRect.right = this.spacing;
    }
}
