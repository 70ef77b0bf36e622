// Stand-in for the outside colour picker library's pick listener (used with app.res.ids.ColorDialog).
package e0;

public interface ColorSelectListener {
    void onColorSelected(int color, String colorHex);
}
