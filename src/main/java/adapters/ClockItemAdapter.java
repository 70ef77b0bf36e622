/*
 * Adapts an OnClockItemClickListener to the parent's background listener through a method
 * reference; otherwise it behaves exactly like BackgroundAdapter.
 */
package adapters;

/** Grid of clock faces or dial samples; a tap reports the item's position. */
public final class ClockItemAdapter extends BackgroundAdapter {
    public ClockItemAdapter(int[] images, OnClockItemClickListener listener) {
        super(images, listener::onItemClick);
    }
}
