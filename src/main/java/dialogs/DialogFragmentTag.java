/*
 * Exit fragment. It moves the banner AdView given to newInstance into its own container. It then
 * wires Yes to finish the host activity and No to remove itself. The AdView lives in a field, not
 * in the arguments, so a fragment that the system recreates comes back without a banner.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

/**
 * The exit screen opened by back on the start screen: shows the banner when there is one and asks
 * whether to leave. Yes closes the activity, No removes this fragment.
 */
public class DialogFragmentTag extends Fragment {
    private AdView adView;

    /** adView may be null (the banner is created 10 s after the start screen). */
    public static DialogFragmentTag newInstance(AdView adView) {
        DialogFragmentTag fragment = new DialogFragmentTag();
        // Set directly on the field; nothing goes into the arguments.
        fragment.adView = adView;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit, container, false);
        // With no banner the container stays empty.
        if (adView != null) {
            // The banner stays in the container of an earlier exit screen; it can have one parent only.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            FrameLayout adContainer = view.findViewById(R.id.exit_ad_container);
            // The same AdView is moved rather than created again, so an ad that has already loaded
            // is kept.
            adContainer.addView(adView);
        }
        // Closes the whole activity, not only this fragment.
        view.findViewById(R.id.btn_exit_yes).setOnClickListener(v -> requireActivity().finish());
        view.findViewById(R.id.btn_exit_no).setOnClickListener(
                v -> getParentFragmentManager().beginTransaction().remove(this).commit());
        return view;
    }
}
