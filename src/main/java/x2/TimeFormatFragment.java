/*
 * Builds the time format dialog from four switches, each tied to one boolean preference key by
 * bindSwitch. A toggle writes its key straight to AppPreferences and then posts true to the
 * activity-scoped ClockViewModel's visibility LiveData. That post is only a signal: the observing
 * screen re-reads the stored settings, so the posted value itself carries no information.
 */
package x2;

import B2.AppConstants;

import C2.ClockViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

import preferences.AppPreferences;

/**
 * Dialog with the 24-hour, day, seconds and date switches of the digital clock. Each switch starts
 * from its stored value; a change stores it and tells the screen, through the activity's
 * ClockViewModel, to show the stored settings again.
 */
public final class TimeFormatFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_format, container, false);
        ClockViewModel viewModel = new ViewModelProvider(requireActivity()).get(ClockViewModel.class);
        // One AppPreferences instance is shared by all four switches and their listeners.
        AppPreferences prefs = new AppPreferences(requireContext());
        bindSwitch(view.findViewById(R.id.switch24Hour), AppConstants.FORMAT_24, prefs, viewModel);
        bindSwitch(view.findViewById(R.id.switchDay), AppConstants.SHOW_DAY, prefs, viewModel);
        bindSwitch(view.findViewById(R.id.switchSeconds), AppConstants.SHOW_SECONDS, prefs, viewModel);
        bindSwitch(view.findViewById(R.id.switchDate), AppConstants.SHOW_CALENDAR, prefs, viewModel);
        return view;
    }

    private void bindSwitch(CompoundButton toggle, String key, AppPreferences prefs, ClockViewModel viewModel) {
        // Checked before the listener is set, so the starting value is not stored again.
        toggle.setChecked(prefs.getBoolean(key));
        toggle.setOnCheckedChangeListener((button, checked) -> {
            // Stored before the signal is sent, so the screen reads the new value when it reacts.
            prefs.putBoolean(key, checked);
            // Always true; LiveData.setValue dispatches on every call, so repeating the same value
            // still notifies the screen on each toggle.
            viewModel.getVisibilityLiveData().setValue(true);
        });
    }
}
