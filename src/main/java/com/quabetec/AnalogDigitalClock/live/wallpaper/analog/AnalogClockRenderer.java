/*
 * Draws an analog clock on a canvas. The dial bitmap is stretched into a square around the centre,
 * then the hour, minute and optional second hands are drawn as lines from the centre. update must
 * run before draw, because draw uses the face, paint and angles that update stores. The Paint
 * passed in is shared: draw changes its colour and restores its stroke width.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.analog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Calendar;
import java.util.Date;

/**
 * Draws a dial bitmap and the three hands. update stores what the next draw shows.
 */
public class AnalogClockRenderer {
  private final Paint facePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Rect faceRect = new Rect();
  private Bitmap face;
  private int centreX;
  private int centreY;
  /**
   * Half the dial size. The hand lengths are fractions of it.
   */
  private float radius;
  private Paint paint;
  private int handColor;
  private boolean showSeconds;
  private float hourAngle;
  private float minuteAngle;
  private float secondAngle;

  /** The wallpaper passes its context; drawing needs nothing from it. */
  public AnalogClockRenderer(Context context) {
  }

  /**
   * Angles are in degrees clockwise from 12 o'clock. The hour hand moves on with the minutes.
   *
   * @param handStyle   the theme's hand colour (AnalogThemes.handStyles)
   * @param showSeconds whether the second hand is drawn
   */
  public void update(Bitmap face, int centreX, int centreY, int size, Date date, Paint paint,
      int handStyle, boolean showSeconds) {
    this.face = face;
    this.centreX = centreX;
    this.centreY = centreY;
    this.radius = size / 2f;
    // A square with sides of size, centred on the centre. With size 301 the integer halves are
    // 150, so the square is 300 wide.
    faceRect.set(centreX - size / 2, centreY - size / 2, centreX + size / 2, centreY + size / 2);
    this.paint = paint;
    this.handColor = handStyle;
    this.showSeconds = showSeconds;

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    int second = calendar.get(Calendar.SECOND);
    // At 15:30: 15 % 12 = 3, plus 30/60 = 0.5, times 30 gives 105 degrees, halfway between 3 and
    // 4.
    hourAngle = (hour % 12 + minute / 60f) * 30f;
    // The minute and second hands move in whole 6-degree steps. Seconds do not move the minute
    // hand.
    minuteAngle = minute * 6f;
    secondAngle = second * 6f;
  }

  public void draw(Canvas canvas) {
    // A null source rect draws the whole bitmap scaled into faceRect; facePaint filters it while
    // scaling.
    canvas.drawBitmap(face, null, faceRect, facePaint);

    // The hour hand is short and wide, the second hand long and thin; the paint's width is kept.
    float width = paint.getStrokeWidth();
    paint.setColor(handColor);
    drawHand(canvas, hourAngle, radius * 0.5f, width * 2f);
    drawHand(canvas, minuteAngle, radius * 0.75f, width);
    if (showSeconds) {
      drawHand(canvas, secondAngle, radius * 0.9f, width / 2f);
    }
    // Only the width is restored; the paint keeps handColor as its colour.
    paint.setStrokeWidth(width);
  }

  private void drawHand(Canvas canvas, float angle, float length, float width) {
    double radians = Math.toRadians(angle);
    paint.setStrokeWidth(width);
    // sin gives x and minus cos gives y, which turns a clockwise angle from 12 into screen
    // coordinates where y grows downward. At 90 degrees the tip lies length pixels to the right of
    // the centre.
    canvas.drawLine(centreX, centreY, (float) (centreX + length * Math.sin(radians)),
        (float) (centreY - length * Math.cos(radians)), paint);
  }
}
