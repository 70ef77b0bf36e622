// Stand-in for the colour picker library's selection listener: onColorSelected(color) is called
// when a colour is picked.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
