/*
 * Immutable holder of one font asset path; the screen gets it back by list position.
 */
package B2;

/**
 * One entry of the digital font list: the asset path of a font file, e.g. "fonts/dejavu_mono.ttf".
 */
public final class FontItem {
    private final String fontPath;

    public FontItem(String fontPath) {
        this.fontPath = fontPath;
    }

    public final String getFontPath() {
        return fontPath;
    }
}
