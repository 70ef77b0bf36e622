/*
 * Feeds each touch the RecyclerView passes to it into a gesture detector. When the detector
 * reports a completed single tap over a child, it hands that child and its adapter position to the
 * OnItemClick callback. Only onInterceptTouchEvent does any work; the other two overrides are
 * empty.
 */
package B2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a single tap on a RecyclerView item into onItemClick(view, position). Scrolls and long
 * presses are not taps, and the touch is never consumed, so the list still scrolls.
 */
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    private final OnItemClick listener;
    private final GestureDetector gestureDetector;

    public RecyclerClickListener(Context context, OnItemClick listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true only here makes the detector's onTouchEvent return true just for
                // the up event that ends a single tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // The child is looked up from this event's coordinates before the detector runs, so for a
        // tap it is the item under the lifted finger.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector sees every event, so it knows where the gesture started.
        if (gestureDetector.onTouchEvent(e) && child != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            // A child that is being removed or is not yet laid out reports NO_POSITION, so no
            // callback is made for it.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
