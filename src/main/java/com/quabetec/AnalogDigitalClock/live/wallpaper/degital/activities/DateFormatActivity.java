/*
 * Lists the date-format labels and saves the tapped row's position as the date-format preference,
 * then closes the screen. The saved value is a plain index, so it only works if the label order
 * matches the format order used elsewhere.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.degital.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.ClockAssets;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.PreferenceHelper;
import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.PrefKeys;

public class DateFormatActivity extends AppCompatActivity {
    ListView listView;
    PreferenceHelper preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_format);

        listView = (ListView) findViewById(R.id.listView);
        preferences = new PreferenceHelper(this);

        // Each label becomes one row using the list_item layout, so a row's position is its index
        // in ClockAssets.dateFormatLabels.
        ArrayAdapter dateAdapter = new ArrayAdapter(this, R.layout.list_item,
                ClockAssets.dateFormatLabels);

        listView.setAdapter(dateAdapter);

        listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Tapping the third row stores 2. ImagePreviewActivity then uses
                        // ClockAssets.dateFormats[2], so labels and formats must stay in the same
                        // order.
                        PreferenceHelper.putInt(PrefKeys.DATE_FORMAT,position);
                        Toast.makeText(DateFormatActivity.this,"Format Succesfully Appleid",Toast.LENGTH_SHORT).show();
                        // Closes this screen right after saving and returns to whichever screen
                        // opened it.
                        onBackPressed();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
