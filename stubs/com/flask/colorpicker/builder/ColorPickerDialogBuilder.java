// Stand-in for the colour picker library's dialog builder. The dialog offers `density` hues plus
// white and black as swatches; a tap picks one and calls the selection listener; the positive
// button passes the picked colour on.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a swatch grid of `density` evenly spaced full-saturation hues plus white and black, and
 * ignores the wheel type. The library draws a colour wheel instead, with density setting how many
 * colour circles it has. The first hue starts out picked. A swatch tap re-scales the grid and
 * calls the selection listener, and the positive button hands over the last picked colour.
 */
public final class ColorPickerDialogBuilder {
    private static final int COLUMNS = 6;

    private final Context context;
    private String title;
    private int density = 12;
    private OnColorSelectedListener selectionListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private int picked;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /** Title. */
    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Wheel type; the stand-in draws every type as a grid of swatches. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /** Number of hues offered. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    /** Selection listener. */
    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.selectionListener = listener;
        return this;
    }

    /** Positive button. */
    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /** Negative button. */
    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** Builds the dialog. */
    public AlertDialog build() {
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < density; i++) {
            colors.add(Color.HSVToColor(new float[]{360f * i / density, 1f, 1f}));
        }
        colors.add(Color.WHITE);
        colors.add(Color.BLACK);
        picked = colors.get(0);

        float scale = context.getResources().getDisplayMetrics().density;
        int size = (int) (36 * scale);
        int margin = (int) (5 * scale);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        grid.setPadding(margin * 3, margin * 3, margin * 3, margin * 3);
        List<View> swatches = new ArrayList<>();
        for (final int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // A thin grey outline keeps the white swatch visible on the white dialog.
            GradientDrawable outline = new GradientDrawable();
            outline.setStroke((int) scale, Color.GRAY);
            swatch.setForeground(outline);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            // The picked swatch is drawn full size, the others smaller.
            swatch.setScaleX(color == picked ? 1f : 0.75f);
            swatch.setScaleY(color == picked ? 1f : 0.75f);
            swatch.setOnClickListener(v -> {
                picked = color;
                for (View other : swatches) {
                    other.setScaleX(other == v ? 1f : 0.75f);
                    other.setScaleY(other == v ? 1f : 0.75f);
                }
                if (selectionListener != null) {
                    selectionListener.onColorSelected(color);
                }
            });
            swatches.add(swatch);
            grid.addView(swatch);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(grid);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, picked, new Integer[]{picked});
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
