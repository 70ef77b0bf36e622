// Stand-in for an outside colour picker library's dialog: a grid of swatches, one per palette
// colour. A tap reports the colour and its "#RRGGBB" hex to the listener and closes; closing
// calls the dismiss function.
package app.res.ids;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.function.Supplier;

import e0.ColorSelectListener;

public final class ColorDialog extends DialogFragment {
    private static final String ARG_COLORS = "colors";
    private static final int COLUMNS = 5;

    private ColorSelectListener listener;
    private Supplier<?> onDismiss;

    public ColorDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (6 * density);
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(COLUMNS);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        String[] colors = requireArguments().getStringArray(ARG_COLORS);
        for (String colorText : colors) {
            final int color = Color.parseColor(colorText);
            View swatch = new View(requireContext());
            swatch.setBackgroundColor(color);
            // A thin grey outline keeps the white swatch visible on the white dialog.
            GradientDrawable outline = new GradientDrawable();
            outline.setStroke((int) density, Color.GRAY);
            swatch.setForeground(outline);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorSelected(color, String.format("#%06X", 0xFFFFFF & color));
                }
                dismiss();
            });
            grid.addView(swatch);
        }
        return grid;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismiss != null) {
            onDismiss.get();
        }
    }

    public static final class Builder {
        private String[] colors = new String[0];
        private ColorSelectListener listener;
        private Supplier<?> onDismiss;

        public Builder(Context context) {
        }

        public Builder setColors(String[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setListener(ColorSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnDismiss(Supplier<?> onDismiss) {
            this.onDismiss = onDismiss;
            return this;
        }

        public void show(FragmentManager fragmentManager) {
            ColorDialog dialog = new ColorDialog();
            Bundle args = new Bundle();
            args.putStringArray(ARG_COLORS, colors);
            dialog.setArguments(args);
            dialog.listener = listener;
            dialog.onDismiss = onDismiss;
            dialog.show(fragmentManager, "ColorDialog");
        }
    }
}
