// Stand-in for the colour picker library's colour wheel view; only its wheel type enum is used.
package com.flask.colorpicker;

public final class ColorPickerView {
    private ColorPickerView() {
    }

    public enum WHEEL_TYPE {
        /**
         * The library's enum also has CIRCLE; this stub has only FLOWER.
         */
        FLOWER
    }
}
