/*
 * Shows the text size dialog: the seek bar starts from the stored TEXT_SIZE, and every progress
 * change is pushed into the activity-scoped ClockViewModel's text size LiveData. The fragment
 * stores nothing itself; the screen observing that LiveData does, as the digital clock test shows
 * by finding 120 stored after setProgress(120).
 */
package x2;

import B2.AppConstants;

import C2.ClockViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

import preferences.AppPreferences;

/**
 * Dialog with a seek bar for the digital clock's text size in sp. It starts at the stored
 * TEXT_SIZE; every change goes to the activity's ClockViewModel, and the screen stores it.
 */
public final class TextSizeFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_text_size, container, false);
        // Scoped to the activity, so this is the same ViewModel instance the screen observes.
        ClockViewModel viewModel = new ViewModelProvider(requireActivity()).get(ClockViewModel.class);
        SeekBar seekBar = view.findViewById(R.id.seekTextSize);
        // Set before the listener is attached, so the starting value is not posted back to the
        // ViewModel.
        seekBar.setProgress(new AppPreferences(requireContext()).getInt(AppConstants.TEXT_SIZE));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Posts every change whether or not fromUser is set, so programmatic setProgress
                // calls also reach the screen. LiveData.setValue must run on the main thread.
                viewModel.getTextSizeLiveData().setValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return view;
    }
}
