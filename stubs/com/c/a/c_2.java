// Stand-in for an outside colour picker library's colour wheel view; only its wheel type enum
// (short name a_2) is used.
package com.c.a;

public final class c_2 {
    private c_2() {
    }

    public enum a_2 {
        FLOWER
    }
}
