/*
 * Draws a live wallpaper clock by inflating an ordinary view layout off-screen, measuring and
 * laying it out by hand, and drawing it into the wallpaper surface's canvas about once a second.
 * When the system asks for an engine, the service first stores its context and preferences
 * wrapper, and the engine constructor then reads the saved settings into the outer class's fields
 * and builds the view tree. A handler loop then runs the same tick over and over: lock the canvas,
 * refresh the clock texts, reapply styling from the fields, lay out, draw and post. A
 * shared-preference listener rewrites those fields, and its changes reach the views through the
 * next tick's updateAll; the listener is registered while the wallpaper is visible and removed
 * when it is hidden or destroyed.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.digitalClock.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quabetec.AnalogDigitalClock.live.wallpaper.digitalClock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import data.ClockBackgrounds;
import keys.PrefKeys;
import preferences.AppPreferences;

public class DegitalClockService extends WallpaperService {

    private int textColor;
    private int textSize;
    /**
     * One third of textSize, used for the date, day, seconds and AM/PM views; for example a
     * textSize of 60 gives 20. It is computed only in the engine constructor.
     */
    float smallTextSize;
    private String formatPattern;
    private Typeface typeface;
    private String fontPath;
    private int backgroundIndex;
    /**
     * Display switches loaded from preferences; the update methods read them on every tick to pick
     * hour patterns and view visibility.
     */
    private boolean use24Hour, showDay, showDate, showSeconds;
    private Bitmap backgroundBitmap;

    private FrameLayout rootLayout;
    private TextClock timeClock;
    private TextClock secondsClock;
    private TextClock amPmClock;
    private TextClock dayClock;
    private TextClock dateClock;
    private View clockView;
    /**
     * Holds the canvas locked for the frame being drawn; drawFrame reassigns it on each tick.
     */
    private Canvas canvas;
    private Context context;
    private AppPreferences settings;

    @Override
    public Engine onCreateEngine() {
        Log.d("MyClass", "onCreateEngine");
        // These two must be set before the engine is built, because the ClockEngine constructor
        // reads them through getContext() and getSettings().
        context = this;
        settings = new AppPreferences(this);
        return new ClockEngine();
    }

    private class ClockEngine extends Engine {
        /**
         * The no-argument Handler binds to the looper of the thread that builds the engine, so
         * every tick and every update method runs on that thread.
         */
        private final Handler handler = new Handler();
        private boolean visible = true;
        /**
         * A single Runnable instance, so removeCallbacks(tick) can cancel whatever tick is already
         * queued.
         */
        private final Runnable tick = this::drawFrame;

        public ClockEngine() {
            super();

            textColor = getSettings().getInt(PrefKeys.COLOR);
            Log.d("Default_Color", "selected Color-->" + getTextColor());

            fontPath = getSettings().getString(PrefKeys.FONT);
            // An empty saved font falls back to a bundled asset path, so createFromAsset below
            // always gets a non-empty name.
            if (getFontPath().isEmpty()) {
                fontPath = "fonts/open_sans_semi_bold.ttf";
            }
            typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), getFontPath());
            Log.i("fontPath->", getFontPath());

            formatPattern = getSettings().getString(PrefKeys.FORMAT);
            Log.d("Default_Format", "selected Format-->" + getFormatPattern());
            if (getFormatPattern().isEmpty()) {
                Log.d("Default_Format", "selected FormatE-->" + getFormatPattern());
                formatPattern = "dd/MMM/yyyy";
            }

            textSize = getSettings().getInt(PrefKeys.TEXT_SIZE);
            smallTextSize = (float) getTextSize() / 3;
            backgroundIndex = getSettings().getInt(PrefKeys.BACKGROUND);
            use24Hour = getSettings().getBoolean(PrefKeys.USE_24_HOUR);
            showDay = getSettings().getBoolean(PrefKeys.SHOW_DAY);
            showDate = getSettings().getBoolean(PrefKeys.SHOW_DATE);
            showSeconds = getSettings().getBoolean(PrefKeys.SHOW_SECONDS);

            int width;
            int height;

            // Full display size in pixels; the view tree is first measured to this size, and each
            // frame measures it again to the canvas size.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;

            rootLayout = new FrameLayout(getContext());
            // The red shows only where the inflated clock view does not cover the frame.
            getRootLayout().setBackgroundColor(Color.RED);

            getRootLayout().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout's root params are not applied; explicit
            // width and height params are set further down.
            clockView = inflater.inflate(R.layout.clock_layout, null);

            ImageView backgroundImageView = getClockView().findViewById(R.id.imagev);
            ConstraintLayout container = getClockView().findViewById(R.id.container);

            timeClock = getClockView().findViewById(R.id.time_clock);
            dateClock = getClockView().findViewById(R.id.date_clock);
            amPmClock = getClockView().findViewById(R.id.ampm_clock);
            secondsClock = getClockView().findViewById(R.id.seconds_clock);
            dayClock = getClockView().findViewById(R.id.day_clock);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Turning off density scaling keeps the decoded bitmap at the resource's own pixel
            // size.
            options.inScaled = false;
            // The saved background index must be a valid position in BACKGROUND_IDS, or this
            // lookup throws before the engine is built.
            backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                    ClockBackgrounds.BACKGROUND_IDS[getBackgroundIndex()], options);

            backgroundImageView.setImageBitmap(getBackgroundBitmap());

            clockView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

            getRootLayout().addView(getClockView());
            // The tree has no window, so nothing measures or lays it out unless it is done by hand
            // here.
            getRootLayout().measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            getRootLayout().layout(0, 0, width, height);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .registerOnSharedPreferenceChangeListener(preferenceListener);


            Log.i("clockSize bmp", backgroundBitmap.getWidth() + "<-->" + backgroundBitmap.getHeight());
            Log.i("clockSize layout", clockView.getWidth() + "<-->" + clockView.getHeight());
            Log.i("clockSize Back", container.getWidth() + "<-->" + container.getHeight());

            // Both runnables share one handler: the tick runs first and calls updateAll itself,
            // and this delayed call applies the styling once more after 200 ms.
            handler.postDelayed(this::updateAll, 200);
            handler.post(tick);

        }

        /**
         * TextClock picks format24Hour or format12Hour from the system setting; setting both to
         * the same pattern makes the user's switch win. "kk" counts hours 1 to 24, so midnight
         * shows as 24:mm, and "hh" counts 1 to 12.
         */
        private void updateHourFormat() {
            if (isUse24Hour()) {
                getTimeClock().setFormat12Hour("kk:mm");
                getTimeClock().setFormat24Hour("kk:mm");
                // INVISIBLE rather than GONE keeps the view's space, so the other views do not
                // shift when AM/PM is hidden.
                getAmPmClock().setVisibility(View.INVISIBLE);
            } else {
                getTimeClock().setFormat12Hour("hh:mm");
                getTimeClock().setFormat24Hour("hh:mm");
                getAmPmClock().setVisibility(View.VISIBLE);
            }
        }

        /**
         * As with the other visibility methods, hidden views stay INVISIBLE so the layout keeps
         * its positions.
         */
        private void updateDateVisibility() {
            if (isShowDate()) {
                getDateClock().setVisibility(View.VISIBLE);
            } else {
                getDateClock().setVisibility(View.INVISIBLE);
            }
        }

        private void updateDayVisibility() {
            if (isShowDay()) {
                getDayClock().setVisibility(View.VISIBLE);
            } else {
                getDayClock().setVisibility(View.INVISIBLE);
            }
        }

        private void updateSecondsVisibility() {
            if (isShowSeconds()) {
                getSecondsClock().setVisibility(View.VISIBLE);
            } else {
                getSecondsClock().setVisibility(View.INVISIBLE);
            }

        }

        /**
         * One animation step: draw a frame if the surface can be locked, then queue the next step
         * while the engine is visible.
         */
        private void drawFrame() {

            final SurfaceHolder holder = getSurfaceHolder();
            try {
                // lockCanvas returns null when no surface is ready; the frame is then skipped, but
                // the loop below still reschedules.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    drawClockText(canvas);
                    // The tree has no window to lay it out, so the new texts are measured here.
                    getRootLayout().measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
                    getRootLayout().layout(0, 0, canvas.getWidth(), canvas.getHeight());
                    getRootLayout().draw(canvas);
                    Log.i("clockSize Canvas Size", canvas.getWidth() + "<-->" + canvas.getHeight());
                }

            } finally {
                // Posting is what makes the frame appear, and it runs in finally so a throw while
                // drawing does not leave the surface locked.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }

            if (visible) {
                // Each step waits 1000 ms after its own drawing ends, so ticks fall a little later
                // than whole seconds.
                handler.postDelayed(tick, 1000);
            }
        }

        private void drawClockText(Canvas canvas) {
            // TextClock.refreshTime() exists only from Android R (API 30); older versions get
            // their texts built here with Calendar and SimpleDateFormat.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getTimeClock().refreshTime();
                getDateClock().refreshTime();
                getAmPmClock().refreshTime();
                getSecondsClock().refreshTime();
                getDayClock().refreshTime();
                Log.i("Clock Service", "Calling Latest Source");
            } else {
                Calendar calendar = Calendar.getInstance();
                // Calendar.AM_PM is Calendar.AM (0) or Calendar.PM (1).
                int amPmValue = calendar.get(Calendar.AM_PM);
                int secondValue = calendar.get(Calendar.SECOND);
                if (isUse24Hour()) {
                    // In SimpleDateFormat, "HH" is the hour of the day from 0 to 23, so midnight
                    // shows as 00:mm.
                    getTimeClock().setText(formatWithPattern("HH:mm"));
                } else {
                    // "hh" gives 01 to 12, so 13:05 shows as 01:05, and the AM/PM view carries the
                    // difference.
                    getTimeClock().setText(formatWithPattern("hh:mm"));

                }
                // The date view uses the user's pattern; the default dd/MMM/yyyy gives a two-digit
                // day, short month name and four-digit year, separated by slashes.
                getDateClock().setText(formatWithPattern(getFormatPattern()));
                if (amPmValue == Calendar.AM) {
                    getAmPmClock().setText("AM");
                } else {
                    getAmPmClock().setText("PM");
                }

                // Padded to two digits, so seven seconds shows as "07".
                getSecondsClock().setText(String.format(Locale.getDefault(), "%02d", secondValue));
                getDayClock().setText(formatDayName());
            }

            // Reapplying every style on each frame is how field changes made by preferenceListener
            // reach the views.
            updateAll();
        }

        /**
         * Both TextClock formats get the same date pattern, so the system 12/24-hour setting does
         * not change the date text.
         */
        private void updateDateFormat() {
            getDateClock().setFormat12Hour(getFormatPattern());
            getDateClock().setFormat24Hour(getFormatPattern());
        }

        private void updateTypeface() {
            getTimeClock().setTypeface(getTypeface());
            getDateClock().setTypeface(getTypeface());
            getSecondsClock().setTypeface(getTypeface());
            getAmPmClock().setTypeface(getTypeface());
            getDayClock().setTypeface(getTypeface());
        }

        /**
         * TextView.setTextSize(float) takes scaled pixels (sp), so these sizes also follow the
         * user's font scale.
         */
        private void updateTextSize() {
            getTimeClock().setTextSize(getTextSize());
            getDateClock().setTextSize(smallTextSize);
            getDayClock().setTextSize(smallTextSize);
            getSecondsClock().setTextSize(smallTextSize);
            getAmPmClock().setTextSize(smallTextSize);
        }

        private void updateTextColor() {
            getTimeClock().setTextColor(getTextColor());
            getAmPmClock().setTextColor(getTextColor());
            getDateClock().setTextColor(getTextColor());
            getSecondsClock().setTextColor(getTextColor());
            getDayClock().setTextColor(getTextColor());
        }

        /**
         * Runs on every tick through drawClockText and once from the constructor's delayed post;
         * each step only copies field values onto the views.
         */
        void updateAll() {
            updateTextColor();
            updateTypeface();
            updateDateFormat();
            updateTextSize();
            updateHourFormat();
            updateDayVisibility();
            updateSecondsVisibility();
            updateDateVisibility();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        /**
         * Stops the tick loop and drops the listener; clearing visible keeps a tick already
         * running from posting another.
         */
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);

            visible = false;
            handler.removeCallbacks(tick);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .unregisterOnSharedPreferenceChangeListener(preferenceListener);

        }

        /**
         * Restarts drawing right away on becoming visible, and while hidden keeps both the tick
         * loop and preference updates off.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;

            if (visible) {
                handler.post(tick);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .registerOnSharedPreferenceChangeListener(preferenceListener);
            } else {
                handler.removeCallbacks(tick);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .unregisterOnSharedPreferenceChangeListener(preferenceListener);
            }
        }

    }

    /**
     * "EEEE" gives the full day name in the default locale; if formatting throws, the fixed
     * English name is returned.
     */
    private String formatDayName() {
        try {
            Calendar cal = Calendar.getInstance();
            Date calTime = cal.getTime();
            SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.getDefault());
            return format.format(calTime);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "Sunday";
        }
    }

    private String formatWithPattern(String formatPattern) {
        try {
            // This constructor uses the default locale and throws IllegalArgumentException for a
            // bad pattern, such as a bad saved date format; the catch then returns "00:00".
            SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
            Calendar cal = Calendar.getInstance();
            Date calTime = cal.getTime();
            return sdf.format(calTime);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "00:00";
        }
    }

    /**
     * Each branch only rereads one value from settings into a field; nothing is redrawn here, and
     * views change at the next tick's updateAll.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {
        if (key.equals(PrefKeys.COLOR)) {
            textColor = getSettings().getInt(PrefKeys.COLOR);
            Log.d("Default_Color", "selected Color-->" + getTextColor());
        } else if (key.equals(PrefKeys.FONT)) {
            fontPath = getSettings().getString(PrefKeys.FONT);
            if (getFontPath().isEmpty()) {
                fontPath = "fonts/OpenSans-SemiBold.ttf";
            }
        } else if (key.equals(PrefKeys.FORMAT)) {
            formatPattern = getSettings().getString(PrefKeys.FORMAT);
            Log.d("Default_Format", "selected Format-->" + getFormatPattern());
            if (getFormatPattern().isEmpty()) {
                Log.d("Default_Format", "selected FormatE-->" + getFormatPattern());
                formatPattern = "dd/MMM/yyyy";
            }

        } else if (key.equals(PrefKeys.TEXT_SIZE)) {
            // Only textSize is reread here; smallTextSize keeps the value computed in the
            // constructor.
            textSize = getSettings().getInt(PrefKeys.TEXT_SIZE);
        } else if (key.equals(PrefKeys.BACKGROUND)) {
            // Only the index is stored; the decoded backgroundBitmap and the image view are left
            // as they are.
            backgroundIndex = getSettings().getInt(PrefKeys.BACKGROUND);
        } else if (key.equals(PrefKeys.USE_24_HOUR)) {
            use24Hour = getSettings().getBoolean(PrefKeys.USE_24_HOUR);
        } else if (key.equals(PrefKeys.SHOW_DAY)) {
            showDay = getSettings().getBoolean(PrefKeys.SHOW_DAY);
        } else if (key.equals(PrefKeys.SHOW_DATE)) {
            showDate = getSettings().getBoolean(PrefKeys.SHOW_DATE);
        } else if (key.equals(PrefKeys.SHOW_SECONDS)) {
            showSeconds = getSettings().getBoolean(PrefKeys.SHOW_SECONDS);
        }
    };


    // ------------------------ GETTERS ---------------------

    private AppPreferences getSettings() {
        // Null until onCreateEngine runs, so engine code must not run before that.
        return settings;
    }

    private int getBackgroundIndex() {
        return backgroundIndex;
    }

    private boolean isShowDay() {
        return showDay;
    }

    private Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    private String getFontPath() {
        return fontPath;
    }

    private boolean isUse24Hour() {
        return use24Hour;
    }

    private View getClockView() {
        return clockView;
    }

    private Context getContext() {
        return context;
    }

    private boolean isShowDate() {
        return showDate;
    }

    private FrameLayout getRootLayout() {
        return rootLayout;
    }

    private boolean isShowSeconds() {
        return showSeconds;
    }

    private TextClock getDateClock() {
        return dateClock;
    }

    private TextClock getTimeClock() {
        return timeClock;
    }

    private int getTextColor() {
        return textColor;
    }

    private String getFormatPattern() {
        return formatPattern;
    }

    private TextClock getDayClock() {
        return dayClock;
    }

    private TextClock getAmPmClock() {
        return amPmClock;
    }

    private TextClock getSecondsClock() {
        return secondsClock;
    }

    private int getTextSize() {
        return textSize;
    }

    private Typeface getTypeface() {
        return typeface;
    }
}
