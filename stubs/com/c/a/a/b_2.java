// Stand-in for an outside colour picker library's dialog builder (short name b_2, methods all
// named a). The dialog offers `density` hues plus white and black as swatches; a tap picks one and
// calls the selection listener; the positive button passes the picked colour on.
package com.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.c.a.c_2;
import com.c.a.e;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    private static final int COLUMNS = 6;

    private final Context context;
    private String title;
    private int density = 12;
    private e selectionListener;
    private String positiveText;
    private a_2 positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private int picked;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /** Title. */
    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    /** Wheel type; the stand-in draws every type as a grid of swatches. */
    public b_2 a(c_2.a_2 wheelType) {
        return this;
    }

    /** Number of hues offered. */
    public b_2 a(int density) {
        this.density = density;
        return this;
    }

    /** Selection listener. */
    public b_2 a(e listener) {
        this.selectionListener = listener;
        return this;
    }

    /** Positive button. */
    public b_2 a(String text, a_2 listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /** Negative button. */
    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** Builds the dialog. */
    public AlertDialog a() {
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
                    selectionListener.a(color);
                }
            });
            swatches.add(swatch);
            grid.addView(swatch);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(grid);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (positiveListener != null) {
                    positiveListener.a(dialog, picked, new Integer[]{picked});
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
