/*
 * Shows the clock settings screen and ties each control to a stored preference. initViews reads
 * the stored values into the four switches, the size seek bar, the color button and the background
 * image, and only then attaches listeners, so restoring state fires no write-backs. From then on,
 * each switch toggle, seek bar move and color pick is written straight through PreferenceHelper's
 * static setters, with no separate save step. Clicks on the rows open the text style, date format
 * or background screens, or a color picker dialog.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.degital.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.ClockAssets;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.PreferenceHelper;
import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.PrefKeys;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    Switch secondSwitch, format24Switch, dateSwitch, daySwitch;
    LinearLayout textStyleLayout, dateFormatLayout, textColorLayout, textBackgroundLayout;
    SeekBar sizeSeekBar;
    Button colorButton;
    ImageView backgroundImage;
    /**
     * Assigned in initViews, but every read and write in this class goes through
     * PreferenceHelper's static methods, not this instance.
     */
    PreferenceHelper prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    void initViews() {
        // Created before any of the static PreferenceHelper calls below run.
        prefs = new PreferenceHelper(this);

        /* find view by id and set switch value*/
        secondSwitch = findViewById(R.id.swSecond);
        // setChecked runs here, before setSwitchListeners attaches any listener, so loading stored
        // values does not trigger a write back to the same key.
        secondSwitch.setChecked(PreferenceHelper.getBoolean(PrefKeys.secondKey));
        Log.i("MYTAG_SECOND",String.valueOf(PreferenceHelper.getBoolean(PrefKeys.secondKey)));

        format24Switch = findViewById(R.id.sw24Hr);
        Log.i("MYTAG_24",String.valueOf(PreferenceHelper.getBoolean(PrefKeys.format24Key)));
        format24Switch.setChecked(PreferenceHelper.getBoolean(PrefKeys.format24Key));

        dateSwitch = findViewById(R.id.swDate);
        dateSwitch.setChecked(PreferenceHelper.getBoolean(PrefKeys.dateKey));
        Log.i("MYTAG_Datw",String.valueOf(PreferenceHelper.getBoolean(PrefKeys.dateKey)));

        daySwitch = findViewById(R.id.swDay);
        daySwitch.setChecked(PreferenceHelper.getBoolean(PrefKeys.dayKey));
        Log.i("MYTAG_Day",String.valueOf(PreferenceHelper.getBoolean(PrefKeys.dayKey)));


        // find view by id for layout
        textStyleLayout = findViewById(R.id.lnTextStyle);
        dateFormatLayout = findViewById(R.id.lnDateFormat);
        textBackgroundLayout = findViewById(R.id.lntxtBackground);
        textColorLayout = findViewById(R.id.lntxtColor);


        // find view by id for seek bar (set progress)
        sizeSeekBar = findViewById(R.id.txtSeekBar);
        // Restored before setSeekBarListener runs, so this setProgress is not written back; the
        // stored value is the raw progress that listener saved.
        sizeSeekBar.setProgress(PreferenceHelper.getInt(PrefKeys.textSizeKey));

        //find view by id for button (set button background)
        colorButton = findViewById(R.id.btnTxtColor);
        // The stored value is the color int that the picker listener saved, so the button doubles
        // as a preview of the current text color.
        colorButton.setBackgroundColor(PreferenceHelper.getInt(PrefKeys.textColorKey));

        // find view by id for imageview (set image)
        backgroundImage = findViewById(R.id.imgBackground);
        // backgroundKey is used directly as an array index, so a stored value outside the range of
        // backgroundResIds throws ArrayIndexOutOfBoundsException.
        backgroundImage.setImageResource(ClockAssets.backgroundResIds[PreferenceHelper.getInt(PrefKeys.backgroundKey)]);

        // Listeners are attached last, after every view field is bound and already holds its
        // stored value.
        setClickListeners();
        setSwitchListeners();
        setSeekBarListener();
    }

    // set onclicl event
    void setClickListeners() {
        textStyleLayout.setOnClickListener(this);
        textColorLayout.setOnClickListener(this);
        dateFormatLayout.setOnClickListener(this);
        textBackgroundLayout.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
    }

    // manage click event
    @Override
    public void onClick(View v) {
        // Both text color entries open the same picker, and both background entries open
        // ImagePreviewActivity. Only the background entries finish this activity, so it is not
        // left on the back stack behind the preview. Text style and date format keep it there.
        switch (v.getId()) {
            case R.id.lnTextStyle:
                startActivity(new Intent(this, TextStyleActivity.class));
                break;
            case R.id.lnDateFormat:
                startActivity(new Intent(this, DateFormatActivity.class));
                break;
            case R.id.lntxtColor:
                showColorPicker();
                break;
            case R.id.lntxtBackground:
                startActivity(new Intent(this, ImagePreviewActivity.class));
                finish();
                break;
            case R.id.btnTxtColor:
                showColorPicker();
                break;
            case R.id.imgBackground:
                startActivity(new Intent(this, ImagePreviewActivity.class));
                finish();
        }
    }

    // manage seek bar change value event
    void setSeekBarListener() {
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so every reported progress value is stored, whether it
                // comes from the user or from code. A drag therefore writes several intermediate
                // sizes before the final one.
                PreferenceHelper.setInt(PrefKeys.textSizeKey, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //manage switch checked event
    void setSwitchListeners() {
        // Each of the four listeners writes its switch's new state under its own key as soon as
        // the switch flips.
        secondSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("Second", String.valueOf(isChecked));
                PreferenceHelper.setBoolean(PrefKeys.secondKey, isChecked);
            }
        });

        daySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("Day", String.valueOf(isChecked));
                PreferenceHelper.setBoolean(PrefKeys.dayKey, isChecked);
            }
        });

        dateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("Date", String.valueOf(isChecked));
                PreferenceHelper.setBoolean(PrefKeys.dateKey, isChecked);
            }
        });

        format24Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("24Hour", String.valueOf(isChecked));
                PreferenceHelper.setBoolean(PrefKeys.format24Key, isChecked);
            }
        });
    }

    // show Color picker View
    void showColorPicker() {
        // Cancel puts this color back.
        final int previousColor = PreferenceHelper.getInt(PrefKeys.textColorKey);
        // The chosen color is committed live while the user moves around the wheel, not when OK is
        // pressed.
        ColorPickerDialogBuilder.with(this)
                .setTitle("Choose color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // Updates both the button preview and the stored color on every selection,
                        // so textColorKey already holds the newest pick while the dialog is still
                        // open.
                        colorButton.setBackgroundColor(selectedColor);
                        PreferenceHelper.setInt(PrefKeys.textColorKey, selectedColor);
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    // Left empty because onColorSelected has already stored the chosen color.
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Undoes every live write made while the dialog was open by restoring the
                        // color read before it opened. For example, stored red, then picks of blue
                        // and green, then cancel leaves red stored again.
                        colorButton.setBackgroundColor(previousColor);
                        PreferenceHelper.setInt(PrefKeys.textColorKey, previousColor);
                    }
                })
                .build().show();
    }
}
