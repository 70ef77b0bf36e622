/*
 * A non-cancellable dialog. Each time it is shown, it posts a task to the main thread that closes
 * it after delayMillis and then runs the action.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

/**
 * A short wait dialog shown before an ad: once shown, it closes after the delay and then runs the
 * action.
 */
public class DelayedDialog extends Dialog {
    private final long delayMillis;
    private final Runnable action;

    public DelayedDialog(Context context, long delayMillis, Runnable action) {
        super(context);
        this.delayMillis = delayMillis;
        this.action = action;
        setContentView(R.layout.dialog_delayed);
        // Back cannot close it, so the user cannot skip the action.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // Each call to show posts another task, so showing the dialog twice runs the action twice.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The check skips a dialog that was already closed elsewhere; the action runs either
            // way.
            if (isShowing()) {
                dismiss();
            }
            action.run();
        }, delayMillis);
    }
}
