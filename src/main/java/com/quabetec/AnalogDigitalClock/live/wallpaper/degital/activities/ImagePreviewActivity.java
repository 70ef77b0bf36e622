/*
 * Lets the user swipe through background images in a pager with a dot indicator, over a preview of
 * the digital clock text styled from saved preferences. Those preferences cover text colour, font,
 * date format, text size and which parts are visible. The page-change listener records the
 * selected page in a static field, and the apply button saves that page as the background
 * preference. setupPager must run before the styling steps because it also binds the TextClock
 * views and the button they use. Back goes to SettingActivity instead of the previous screen.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.degital.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.adapters.ImagePagerAdapter;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.model.ImageItem;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.ClockAssets;
import com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis.PreferenceHelper;
import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.PrefKeys;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener{

    private ViewPager pager;

    /**
     * Static, so the value is shared across instances and survives this activity being recreated.
     * Only onPageSelected changes it.
     */
    private static int currentPage;
    private static int pageCount;
    PreferenceHelper preferences;

    private ArrayList<ImageItem> imageItems;
    private TextClock clockText,calendarText,secondText,formatText,dayText;
    ImageView applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_previwe);

        imageItems = new ArrayList<>();
        imageItems = createImageItems();

        // This order matters: the apply and update steps below use the TextClock fields that
        // setupPager binds, so calling them first would throw a NullPointerException.
        setupPager();
        applyTextColor();
        applyFonts();
        applyTimeFormat();
        applyTextSizes();
        setupVisibility();

    }
    /**
     * Builds one item per ClockAssets.backgroundImages entry in order, so page index equals array
     * index. For example, five backgrounds give pages 0 to 4.
     */
    private ArrayList<ImageItem> createImageItems(){
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        for(int i=0;i<ClockAssets.backgroundImages.length;i++){
            ImageItem imageItem = new ImageItem();
            imageItem.setImage(ClockAssets.backgroundImages[i]);
            imageItems.add(imageItem);
        }
        return imageItems;
    }


    private void setupPager(){

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(ImagePreviewActivity.this, imageItems));

        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);

        indicator.setViewPager(pager);

        final float density = getResources().getDisplayMetrics().density;


        // Converts a 5 dp radius to pixels; at density 3.0 each dot has a 15 px radius.
        indicator.setRadius(5 * density);

        pageCount = imageItems.size();

        // Opens on the saved background. The listener is attached only after this jump, so the
        // jump does not update currentPage.
        pager.setCurrentItem(PreferenceHelper.getInt(PrefKeys.BACKGROUND));

        // The listener is given to the indicator, which was bound to the pager above.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override

            public void onPageScrollStateChanged(int pos) {

            }
            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

            }


            @Override

            public void onPageSelected(int pos) {

                // Remembers the selected page so the apply button can save it.
                currentPage = pos;

            }

        });
        preferences = new PreferenceHelper(getApplicationContext());
        clockText = (TextClock) findViewById(R.id.txtClock);
        calendarText = (TextClock) findViewById(R.id.txtCalander);
        formatText = (TextClock) findViewById(R.id.txtForamt);
        secondText = (TextClock) findViewById(R.id.txtSecond);
        dayText = (TextClock) findViewById(R.id.txtDay);
        applyButton = (ImageView) findViewById(R.id.imgApplyBack);
        applyButton.setOnClickListener(this);

    }

    private void applyFonts(){

        // The FONT preference is an index into ClockAssets.fontPaths, so it must stay within that
        // array's bounds. One typeface is shared by all five clock views.
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                ClockAssets.fontPaths[
                        PreferenceHelper.getInt(PrefKeys.FONT)]);
        clockText.setTypeface(typeface);
        calendarText.setTypeface(typeface);
        secondText.setTypeface(typeface);
        formatText.setTypeface(typeface);
        dayText.setTypeface(typeface);
    }


    public void applyTextColor() {

        // The preference holds a packed colour int, which is passed straight to every clock view.
        int themeColor = PreferenceHelper.getInt(PrefKeys.TEXT_COLOR);
        clockText.setTextColor(themeColor);
        formatText.setTextColor(themeColor);
        calendarText.setTextColor(themeColor);
        secondText.setTextColor(themeColor);
        dayText.setTextColor(themeColor);
    }

    private void applyTimeFormat() {

        // DATE_FORMAT is the row position saved by DateFormatActivity.
        calendarText.setFormat12Hour(ClockAssets.dateFormats[
                PreferenceHelper.getInt(PrefKeys.DATE_FORMAT)]);
        // The 24-hour pattern is copied from the 12-hour one, so the date text looks the same
        // whatever the device's clock mode.
        calendarText.setFormat24Hour(calendarText.getFormat12Hour());
    }

    private void applyTextSizes() {

        // The saved int is used as the size in sp, and the smaller texts get a quarter of it. For
        // example, 60 gives 15.
        float cSize = PreferenceHelper.getInt(PrefKeys.TEXT_SIZE);

        final float scale = getResources().getDisplayMetrics().scaledDensity;
        float smallSize = (cSize/4);

        clockText.setTextSize(cSize);
        calendarText.setTextSize (smallSize);
        dayText.setTextSize(smallSize);
        secondText.setTextSize (smallSize);
        formatText.setTextSize(smallSize);
    }


    private void setupVisibility() {
        updateTimeVisibility();
        updateCalendarVisibility();
        updateDayVisibility();
        updateSecondVisibility();
    }

    void updateTimeVisibility() {
        // When the flag is off, "kk" shows hours 01–24 and the format text is hidden. When it is
        // on, "hh" shows 01–12 and the format text is shown. Both patterns are set the same way so
        // the device's clock mode has no effect.
        if(!PreferenceHelper.getBoolean(PrefKeys.TWELVE_HOUR_FORMAT)){
            clockText.setFormat12Hour("kk:mm");
            clockText.setFormat24Hour("kk:mm");
            // INVISIBLE keeps the view's space in the layout, so hiding it does not shift the
            // other clock texts.
            formatText.setVisibility(View.INVISIBLE);
        }
        else {
            clockText.setFormat12Hour("hh:mm");
            clockText.setFormat24Hour("hh:mm");
            formatText.setVisibility(View.VISIBLE);
        }
    }
    void updateDayVisibility() {
        if (PreferenceHelper.getBoolean(PrefKeys.SHOW_DAY)) {
            dayText.setVisibility(View.VISIBLE);
        } else {
            dayText.setVisibility(View.INVISIBLE);
        }
    }

    void updateSecondVisibility() {
        if (PreferenceHelper.getBoolean(PrefKeys.SHOW_SECONDS)) {
            secondText.setVisibility(View.VISIBLE);
        } else {
            secondText.setVisibility(View.INVISIBLE);
        }
    }


    void updateCalendarVisibility() {
        if (PreferenceHelper.getBoolean(PrefKeys.SHOW_DATE)) {
            calendarText.setVisibility(View.VISIBLE);
        } else {
            calendarText.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.imgApplyBack)
        {
            // Saves the last selected page as the background index.
            PreferenceHelper.putInt(PrefKeys.BACKGROUND,currentPage);
            Toast.makeText(this,"Background Successfully Changed",Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onBackPressed() {
        // Opens SettingActivity and finishes this activity, so pressing back again will not return
        // here.
        startActivity(new Intent(this, SettingActivity.class));
        finish();
    }
}
