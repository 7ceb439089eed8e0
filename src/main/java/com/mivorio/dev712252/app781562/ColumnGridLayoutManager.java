/*
 * A GridLayoutManager that may raise its column count to suit the attached RecyclerView's width.
 * On attach it keeps a weak reference to the view and recomputes the span count. If the view has
 * no width yet, a one-shot global layout listener repeats the computation after layout. Each
 * recomputation starts from the last count passed to setSpanCount, which the override records.
 */
package com.mivorio.dev712252.app781562;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * The reference is weak so the manager does not keep the view alive. It is cleared on detach,
     * so calculateSpanCount then returns its input unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * This only changes the count when ScreenInfo enables adaptive columns. The target width is
     * the screen width divided by the requested count, and the loop tries the requested count plus
     * 0 to 8. It keeps the count whose column width is closest to the target and stops once the
     * gap grows. Example: requested 2, screen 1080, view 1600 gives a target of 540; widths are
     * 800, 533 and then 400, so the result is 3.
     */
    protected final int calculateSpanCount(int requestedSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();

        if (recyclerView != null) {
            // A width of 0 means layout has not happened yet. The listener retries after layout,
            // and the input is returned unchanged for now.
            if (recyclerView.getWidth() == 0)
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            else {
                Context context = recyclerView.getContext();

                if(ScreenInfo.useAdaptiveColumns(context)) {
                    int totalSpace = recyclerView.getWidth();

                    int targetColumnWidth = ScreenInfo.getScreenWidth(context) / requestedSpanCount;

                    int result = requestedSpanCount;

                    int lastDiff = Integer.MAX_VALUE;
                    int nextDiff = Integer.MAX_VALUE;

                    for (int i = 0; i < 9; i++) {
                        // Integer division truncates.
                        int colWidth = totalSpace / (requestedSpanCount + i);

                        nextDiff = Math.abs(colWidth - targetColumnWidth);

                        if (nextDiff < lastDiff) {
                            result = requestedSpanCount + i;
                            lastDiff = nextDiff;
                        } else if (nextDiff > lastDiff)
                            break;
                    }

                    requestedSpanCount = result;
                }
            }
        }

        return requestedSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerViewRef = new WeakReference<>(view);

        // setSpanCount stores the result, so a later reattach starts from the adapted count rather
        // than the constructor's.
        setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        this.spanCount = spanCount;
    }

    /**
     * Update the span count when the RecyclerView completes its first layout phase.
     */
    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first so it fires only once.
            // removeGlobalOnLayoutListener is the name used before Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // The manager is read back from the view and cast, so this relies on the view still
            // using a GridLayoutManager.
            GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            layoutManager.setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
