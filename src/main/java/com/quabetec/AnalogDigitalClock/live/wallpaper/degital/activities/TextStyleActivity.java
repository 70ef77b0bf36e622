/*
 * Previews the digital clock with the stored background, text color, date pattern, text size and
 * visibility flags, and lets the user step through the fonts in ClockAssets.fontPaths. initViews
 * loads all stored settings into five TextClock views, then onCreate applies the stored font. The
 * arrow buttons change fontIndex and restyle only the preview. The index is written to fontKey
 * only when the apply text is tapped, so leaving without applying keeps the previous font.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.degital.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.ClockAssets;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.PreferenceHelper;
import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.PrefKeys;

public class TextStyleActivity extends AppCompatActivity implements View.OnClickListener {
    private TextClock mainClock, calendarClock, secondClock, formatClock, dayClock;
    private ImageView leftArrow, rightArrow;
    private TextView applyText;
    /**
     * Index of the font shown in the preview. It starts from fontKey, and the arrow buttons keep
     * it within 0 to fontPaths.length - 1.
     */
    int fontIndex;
    PreferenceHelper prefs;
    ConstraintLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_style);
        initViews();
        // Must run after initViews, which sets fontIndex and binds the clock views this call
        // styles.
        applyFont(fontIndex);
    }

    private void initViews() {
        prefs = new PreferenceHelper(this);
        fontIndex = PreferenceHelper.getInt(PrefKeys.fontKey);
        mainClock = findViewById(R.id.txtClock);
        calendarClock = findViewById(R.id.txtCalander);
        formatClock = findViewById(R.id.txtForamt);
        secondClock = findViewById(R.id.txtSecond);
        dayClock = findViewById(R.id.txtDay);
        rootLayout = findViewById(R.id.climage);
        // backgroundKey indexes backgroundResIds directly, so the stored value must be in range.
        rootLayout.setBackgroundResource(ClockAssets.backgroundResIds[PreferenceHelper.getInt(PrefKeys.backgroundKey)]);
        applyText = findViewById(R.id.txtApply);
        applyText.setOnClickListener(this);
        leftArrow = findViewById(R.id.imgLeft);
        leftArrow.setOnClickListener(this);
        rightArrow = findViewById(R.id.imgRight);
        rightArrow.setOnClickListener(this);

        applyTextColor();
        applyDateFormat();
        applyTextSize();
        updateVisibility();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                // The bounds checks stop the arrows at the ends instead of wrapping. For example,
                // with three fonts, right at index 2 and left at index 0 do nothing.
                if (fontIndex > 0) {
                    fontIndex--;
                    applyFont(fontIndex);
                }
                break;
            case R.id.imgRight:
                if (fontIndex < ClockAssets.fontPaths.length - 1) {
                    fontIndex++;
                    applyFont(fontIndex);
                }
                break;
            case R.id.txtApply:
                // The only place the previewed font is persisted.
                PreferenceHelper.setInt(PrefKeys.fontKey, fontIndex);
                Toast.makeText(this, "Style Succesfully Appleid", Toast.LENGTH_SHORT).show();
        }
    }

    private void applyFont(int fontIndex) {
        // Builds the Typeface from its asset path on every index change, then gives that same
        // Typeface to all five clocks.
        Typeface font = Typeface.createFromAsset(this.getAssets(), ClockAssets.fontPaths[fontIndex]);
        mainClock.setTypeface(font);
        calendarClock.setTypeface(font);
        secondClock.setTypeface(font);
        formatClock.setTypeface(font);
        dayClock.setTypeface(font);
    }

    public void applyTextColor() {
        int color = PreferenceHelper.getInt(PrefKeys.textColorKey);
        mainClock.setTextColor(color);
        formatClock.setTextColor(color);
        calendarClock.setTextColor(color);
        secondClock.setTextColor(color);
        dayClock.setTextColor(color);
    }

    private void applyDateFormat() {
        // dateFormatKey must index within ClockAssets.dateFormats. The pattern is set for both of
        // the device's hour modes.
        calendarClock.setFormat12Hour(ClockAssets.dateFormats[PreferenceHelper.getInt(PrefKeys.dateFormatKey)]);
        calendarClock.setFormat24Hour(calendarClock.getFormat12Hour());
    }

    private void applyTextSize() {
        // The stored seek bar progress becomes the main size in sp, the unit setTextSize(float)
        // uses, and the other four clocks get a quarter of it. For example, progress 40 gives 40sp
        // and 10sp, and progress 10 gives 10sp and 2.5sp.
        float textSize = PreferenceHelper.getInt(PrefKeys.textSizeKey);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        float smallSize = textSize / 4.0f;
        mainClock.setTextSize(textSize);
        calendarClock.setTextSize(smallSize);
        dayClock.setTextSize(smallSize);
        secondClock.setTextSize(smallSize);
        formatClock.setTextSize(smallSize);
    }

    private void updateVisibility() {
        updateHourVisibility();
        updateDateVisibility();
        updateDayVisibility();
        updateSecondVisibility();
    }

    void updateHourVisibility() {
        // When hourFormatKey is false, the main clock uses the 24-hour k pattern and formatClock
        // is hidden. Otherwise it uses the 12-hour hh pattern and shows formatClock. Both the 12-
        // and 24-hour formats are set in each branch, so the device's hour setting does not change
        // the result.
        if (!PreferenceHelper.getBoolean(PrefKeys.hourFormatKey)) {
            mainClock.setFormat12Hour("kk:mm");
            mainClock.setFormat24Hour("kk:mm");
            formatClock.setVisibility(View.INVISIBLE);
        } else {
            mainClock.setFormat12Hour("hh:mm");
            mainClock.setFormat24Hour("hh:mm");
            formatClock.setVisibility(View.VISIBLE);
        }
    }

    void updateDayVisibility() {
        if (PreferenceHelper.getBoolean(PrefKeys.dayKey)) {
            // INVISIBLE rather than GONE keeps the view's space in the layout, so hiding a clock
            // leaves the other views where they are. The second and date clocks below follow the
            // same rule.
            dayClock.setVisibility(View.VISIBLE);
        } else dayClock.setVisibility(View.INVISIBLE);
    }

    void updateSecondVisibility() {
        if (PreferenceHelper.getBoolean(PrefKeys.secondKey)) {
            secondClock.setVisibility(View.VISIBLE);
        } else secondClock.setVisibility(View.INVISIBLE);
    }

    void updateDateVisibility() {
        if (PreferenceHelper.getBoolean(PrefKeys.dateKey)) {
            calendarClock.setVisibility(View.VISIBLE);
        } else calendarClock.setVisibility(View.INVISIBLE);
    }
}
