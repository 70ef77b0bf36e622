/*
 * Fragment with one button that searches the store for the publisher named in the string
 * resources. It first uses the store app's scheme, and if no app handles that, it opens the web
 * search in a browser.
 */
package fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

/**
 * Points to the publisher's other apps: its button opens the store's publisher listing, or the web
 * listing when no store app is there.
 */
public class MoreAppsFragment extends Fragment {
    /**
     * No arguments are needed.
     */
    public static MoreAppsFragment newInstance() {
        return new MoreAppsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_apps, container, false);
        view.findViewById(R.id.btn_open_store).setOnClickListener(v -> openStore());
        return view;
    }

    private void openStore() {
        // Encoded so that spaces or symbols in the name do not break the query.
        String publisher = Uri.encode(getString(R.string.store_publisher));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:" + publisher)));
        }
    }
}
