// Stand-in for an outside colour picker library's selection listener (short name e): a(color) is
// called when a colour is picked.
package com.c.a;

public interface e {
    void a(int selectedColor);
}
