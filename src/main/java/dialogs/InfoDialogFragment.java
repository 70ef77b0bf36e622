/*
 * A DialogFragment whose content is inflated from a layout, with one button that dismisses it.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

/**
 * The app's information and privacy note, closed by its button.
 */
public class InfoDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_info, container, false);
        // dismiss closes the window and also removes the fragment from its manager.
        view.findViewById(R.id.btn_info_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
