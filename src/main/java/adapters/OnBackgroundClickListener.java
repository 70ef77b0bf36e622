/*
 * A single-method interface, so BackgroundAdapter callers can pass a lambda.
 */
package adapters;

/** Told the position of a tapped background. */
public interface OnBackgroundClickListener {
    void onBackgroundClick(int position);
}
