/*
 * A single-method callback; WelcomeNoteDialog calls it when its note is dismissed.
 */
package listeners;

/**
 * Told when the start screen may bind its buttons (after the welcome note is closed).
 */
public interface ViewInitListener {
    void onInitViews();
}
