/*
 * A single-method interface; ClockItemAdapter adapts it with a method reference.
 */
package adapters;

/** Told the position of a tapped clock face or dial set. */
public interface OnClockItemClickListener {
    void onItemClick(int position);
}
