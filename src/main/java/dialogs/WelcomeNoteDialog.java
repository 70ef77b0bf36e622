/*
 * Builds the first-launch note as a plain Dialog. The OK button only dismisses it. All follow-up
 * work sits in the dismiss listener, so a back press, which also dismisses, takes the same path.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

import constants.PrefKeys;
import listeners.ViewInitListener;
import preferences.AppPreferences;

/**
 * The welcome note of the first launch. However it is closed, WELCOME_SHOWN is stored so it is
 * not shown again, and the listener is told to bind the start screen's buttons.
 */
public class WelcomeNoteDialog {
    private final Activity activity;
    private final ViewInitListener listener;

    /**
     * @param welcomeShown the stored WELCOME_SHOWN flag; the caller decides from it whether to show the note
     */
    public WelcomeNoteDialog(Activity activity, boolean welcomeShown, ViewInitListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showNote() {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_welcome_note);
        // Taps outside do nothing, but back still closes the dialog because cancelable keeps its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btn_welcome_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            new AppPreferences(activity).putBoolean(PrefKeys.WELCOME_SHOWN, true);
            // Runs only after the flag has been written, so any screen set up here already reads
            // WELCOME_SHOWN as true.
            listener.onInitViews();
        });
        dialog.show();
    }
}
