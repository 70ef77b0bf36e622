/*
 * Runs an Android live wallpaper that draws a digital clock over a background bitmap, with a faint
 * circle behind the time. The display settings live in fields of the service. Each engine fills
 * them from preferences when it is built, and a shared preference listener updates them later.
 * While the wallpaper is visible, the engine redraws through a Handler every 500 ms, and it stops
 * when hidden or when its surface is destroyed. Each frame is drawn in layers: the background,
 * then the ring, then the centred time, then the seconds and AM/PM to its right and the day and
 * date above and below it, placed from the measured size of the time text.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.degital.utlis;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.quabetec.AnalogDigitalClock.live.wallpaper.utils.PrefKeys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * The fields below are shared by every engine and by prefListener: the listener writes them and
 * the engine reads them each frame.
 */
public class DegitalClockService extends WallpaperService {

    private Typeface typeface;
    private PreferenceHelper prefsHelper;

    private Paint timePaint;
    private int textColor;
    private int fontIndex;
    private int dateFormatIndex;
    private int textSizeDp;
    private int backgroundIndex;
    private boolean use24Hour;
    private boolean showDay;
    private boolean showAmPm;
    private boolean showDate;
    private boolean showSeconds;
    private Paint detailPaint;
    private Paint datePaint;
    /**
     * The text size in pixels, computed once in initPaints; the ring radius and the detail text
     * sizes are derived from it.
     */
    private float textSizePx;
    private Paint circlePaint;


    @Override
    public Engine onCreateEngine() {
        Log.d("MyClass","onCreateEngine");


        return new ClockEngine();
    }

    private class ClockEngine extends Engine {


        private boolean visible = true;
        private final Handler handler = new Handler();
        /**
         * textWidth and textHeight are the bounds of the last drawn time string, set by drawTime
         * and read by the seconds, AM/PM, day and date placement in the same frame.
         */
        private int textWidth;
        private int textHeight;
        private int surfaceWidth; // last surface width
        private int surfaceHeight;
        /**
         * Posted on the handler; each run draws one frame and, while visible, schedules the next
         * one.
         */
        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        /**
         * The preference values are read first, because initPaints needs textSizeDp and fontIndex,
         * and applyPaintSettings needs the paints that initPaints creates.
         */
        public ClockEngine() {


            textColor = PreferenceHelper.getInt(PrefKeys.TEXT_COLOR);
            fontIndex = PreferenceHelper.getInt(PrefKeys.FONT);
            dateFormatIndex = PreferenceHelper.getInt(PrefKeys.DATE_FORMAT);
            textSizeDp = PreferenceHelper.getInt(PrefKeys.TEXT_SIZE);
            backgroundIndex = PreferenceHelper.getInt(PrefKeys.BACKGROUND);


            use24Hour = PreferenceHelper.getBoolean(PrefKeys.USE_24_HOUR);
            showDay = PreferenceHelper.getBoolean(PrefKeys.SHOW_DAY);
            showAmPm = PreferenceHelper.getBoolean(PrefKeys.SHOW_AM_PM);
            showDate = PreferenceHelper.getBoolean(PrefKeys.SHOW_DATE);
            showSeconds = PreferenceHelper.getBoolean(PrefKeys.SHOW_SECONDS);


            initPaints();
            applyPaintSettings();

            // Queues the first frame, so drawing starts without waiting for a visibility change.
            handler.post(drawRunnable);

            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).registerOnSharedPreferenceChangeListener(prefListener);



        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Showing queues an immediate frame, which restarts the 500 ms loop, and listens for
            // settings changes again; hiding cancels any pending frame and stops listening.
            this.visible = visible;
            if (visible) {
                handler.post(drawRunnable);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).registerOnSharedPreferenceChangeListener(prefListener);


            } else {
                handler.removeCallbacks(drawRunnable);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(prefListener);


            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible also stops drawFrame from rescheduling itself if a run is already
            // in progress.
            visible = false;

            handler.removeCallbacks(drawRunnable);
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(prefListener);


        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            // Records the new surface size; the drawing code itself measures the canvas on each
            // frame.
            surfaceWidth = width;

            surfaceHeight = height;

            super.onSurfaceChanged(holder, format, width, height);
        }

        private void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is not ready, so drawing and
                // unlocking happen only for a canvas that was actually locked, and the finally
                // block posts it even if drawing throws.
                canvas = holder.lockCanvas();
                if (canvas != null) drawContent(canvas);
            } finally {
                if (canvas != null) holder.unlockCanvasAndPost(canvas);
            }

            if (visible) {
                // A 500 ms period refreshes at least twice per second, which keeps the seconds
                // display current.
                handler.postDelayed(drawRunnable, 500);
            }
        }


        private void drawContent(Canvas c) {
            Random random = new Random();
            Calendar calendar = Calendar.getInstance();
            int width = c.getWidth();
            int height = c.getHeight();

            // Draw background first
            drawBackground(c);

            drawRing(c);


            // Then draw everything else on top
            drawTime(c);
            drawSecondsAndAmPm(c);
            drawDayAndDate(c);
        }


        /**
         * The time is drawn centred horizontally, with its baseline at half the canvas height.
         */
        private void drawTime(Canvas canvas) {
            Date date = new Date();
            if (use24Hour) {
                // In 24-hour mode this stores false for SHOW_AM_PM through PreferenceHelper; the
                // 12-hour branch stores true. The showAmPm field changes only when prefListener
                // receives that key.
                PreferenceHelper.putBoolean(PrefKeys.SHOW_AM_PM, false);
                // "HH" shows hours 00 to 23.
                String dateStr = new SimpleDateFormat("HH:mm").format(date);

                Rect textBounds = new Rect();
                timePaint.getTextBounds(dateStr, 0, dateStr.length(), textBounds);

                textHeight = textBounds.height();
                textWidth = textBounds.width();
                canvas.drawText(dateStr, canvas.getWidth() / 2, canvas.getHeight() / 2, timePaint);

            } else {
                PreferenceHelper.putBoolean(PrefKeys.SHOW_AM_PM, true);

                // "hh" gives 12-hour hours, from 01 to 12.
                String dateStr = new SimpleDateFormat("hh:mm").format(date);
                Rect textBounds = new Rect();
                timePaint.getTextBounds(dateStr, 0, dateStr.length(), textBounds);

                textHeight = textBounds.height();
                textWidth = textBounds.width();
                canvas.drawText(dateStr, canvas.getWidth() / 2, canvas.getHeight() / 2, timePaint);
            }

        }

        private void drawBackground(Canvas c
        ) {
            // The resource is picked by backgroundIndex from ClockAssets.BACKGROUNDS and decoded
            // on each frame.
            Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(), ClockAssets.BACKGROUNDS[backgroundIndex]);

            Rect bounds = new Rect(0, 0, c.getWidth(), c.getHeight());


            // The null source rectangle draws the whole bitmap stretched to the canvas bounds, and
            // filtering smooths that scaling.
            timePaint.setFilterBitmap(true);
            c.drawBitmap

                    (bitmapBg, null, bounds, timePaint);

        }

        void drawRing(Canvas canvas) {
            // The radius grows with the text size: 80 px text gives (int)(80 × 1.7) = 136 px,
            // centred on the canvas.
            canvas.drawCircle(
                    canvas.getWidth() / 2,
                    canvas.getHeight() / 2,
                    (int) (textSizePx * 1.7),
                    circlePaint
            );

        }

        void drawSecondsAndAmPm(Canvas c) {
            Date date = new Date();

            if (showSeconds) {
                // The seconds are left-aligned 5 px past the right edge of the time text, on the
                // same baseline; with a canvas width of 1080 and textWidth 300, x = 540 + 150 + 5
                // = 695.
                String seconds = new SimpleDateFormat("ss").format(date);
                c.drawText(
                        String.valueOf(seconds),
                        c.getWidth() / 2 + textWidth / 2 + 5,
                        c.getHeight() / 2,
                        detailPaint
                );
            }

            if (showAmPm) {
                // AM/PM sits 10 px past the time and is raised by three quarters of the time
                // height; with textHeight 60 the baseline moves up 60 − 15 = 45 px.
                String amPm = new SimpleDateFormat("aa").format(date);
                c.drawText(
                        String.valueOf(amPm),
                        c.getWidth() / 2 + textWidth / 2 + 10,
                        c.getHeight() / 2 - (textHeight - textHeight / 4),
                        detailPaint
                );
            }
        }

        void drawDayAndDate(Canvas c) {
            Date date = new Date();

            if (showDay) {
                // "EEEE" is the full weekday name. It is centred above the time, 1.5 × textHeight
                // up: with textHeight 60, that is 90 px above the middle.
                String day = new SimpleDateFormat("EEEE").format(date);
                c.drawText(
                        String.valueOf(day),
                        c.getWidth() / 2,
                        c.getHeight() / 2 - (textHeight + textHeight / 2),
                        datePaint
                );
            }

            if (showDate) {
                // dateFormatIndex selects a pattern from ClockAssets.DATE_FORMATS. The date is
                // centred about two thirds of textHeight below the middle: with textHeight 60, 60
                // − 20 = 40 px down.
                String dateFormatString = ClockAssets.DATE_FORMATS[dateFormatIndex];
                String dateToText = new SimpleDateFormat(dateFormatString).format(date);
                c.drawText(
                        String.valueOf(dateToText),
                        c.getWidth() / 2,
                        c.getHeight() / 2 + (textHeight - textHeight / 3),
                        datePaint
                );
            }
        }

        void initPaints() {

            prefsHelper = new PreferenceHelper(getApplicationContext());

            timePaint = new Paint();
            detailPaint = new Paint();
            datePaint = new Paint();
            circlePaint = new Paint();
            // scaledDensity turns the stored size into pixels; for example, 40 at a scaledDensity
            // of 2.0 gives 80 px.
            textSizePx = textSizeDp * getResources().getDisplayMetrics().scaledDensity;
            // The font is loaded from the app assets by fontIndex and shared by all three text
            // paints.
            typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), ClockAssets.FONTS[fontIndex]);


        }

        void applyPaintSettings() {
            timePaint.setTypeface(typeface);
            timePaint.setTextSize(textSizePx);
            timePaint.setAntiAlias(true);
            timePaint.setColor(textColor);
            timePaint.setTextAlign(Paint.Align.CENTER);


            // round(0.15 × 255) = round(38.25) = 38 is the alpha that makes the white ring faint.
            int alpha = Math.round(0.15f * 255); // 15% opacity

            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.WHITE);
            circlePaint.setAlpha(alpha);
            circlePaint.setTextAlign(Paint.Align.CENTER);


            detailPaint.setTypeface(typeface);
            // The seconds, AM/PM, day and date use a quarter of the main text size, for example 20
            // px when the time is 80 px.
            detailPaint.setTextSize(textSizePx / 4);
            detailPaint.setAntiAlias(true);
            detailPaint.setColor(textColor);

            detailPaint.setTextAlign(Paint.Align.LEFT);


            datePaint.setTypeface(typeface);
            datePaint.setTextSize(textSizePx / 4);
            datePaint.setAntiAlias(true);
            datePaint.setColor(textColor);
            datePaint.setTextAlign(Paint.Align.CENTER);

        }


    }

    SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

            // Each change refreshes only the field for the key that changed; keys not listed here
            // are ignored.
            if (key.equals(PrefKeys.TEXT_COLOR)){
                textColor = PreferenceHelper.getInt(PrefKeys.TEXT_COLOR);
            } else if (key.equals(PrefKeys.FONT)) {
                fontIndex = PreferenceHelper.getInt(PrefKeys.FONT);

            }else if (key.equals(PrefKeys.DATE_FORMAT)){
                dateFormatIndex = PreferenceHelper.getInt(PrefKeys.DATE_FORMAT);
            }else if (key.equals(PrefKeys.TEXT_SIZE)){
                textSizeDp = PreferenceHelper.getInt(PrefKeys.TEXT_SIZE);
            }else if (key.equals(PrefKeys.BACKGROUND)){
                backgroundIndex = PreferenceHelper.getInt(PrefKeys.BACKGROUND);
            }else if (key.equals(PrefKeys.USE_24_HOUR)){
                use24Hour = PreferenceHelper.getBoolean(PrefKeys.USE_24_HOUR);
            }else if (key.equals(PrefKeys.SHOW_DAY)){
                showDay = PreferenceHelper.getBoolean(PrefKeys.SHOW_DAY);
            }else if (key.equals(PrefKeys.SHOW_AM_PM)){
                showAmPm = PreferenceHelper.getBoolean(PrefKeys.SHOW_AM_PM);
            }else if (key.equals(PrefKeys.SHOW_DATE)){
                showDate = PreferenceHelper.getBoolean(PrefKeys.SHOW_DATE);
            }else if (key.equals(PrefKeys.SHOW_SECONDS)){
                showSeconds = PreferenceHelper.getBoolean(PrefKeys.SHOW_SECONDS);
            }
        }
    };


}
