/*
 * Adds fixed left, top, right and bottom insets around every item of a RecyclerView, the same for
 * every position and view type.
 */
package utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gives every item of a list the same spacing on each side, in pixels. */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Values are pixels, taken as given and applied to every child. Neighbouring items are
        // therefore separated by one's bottom plus the next one's top, e.g. 8 + 8 = 16.
        outRect.set(left, top, right, bottom);
    }
}
