// Stand-in for an outside colour picker library's positive-button listener (short name a_2):
// a(dialog, picked colour, all selected colours).
package com.c.a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
