// Stand-in for the colour picker library's positive-button listener:
// onClick(dialog, picked colour, all selected colours).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
