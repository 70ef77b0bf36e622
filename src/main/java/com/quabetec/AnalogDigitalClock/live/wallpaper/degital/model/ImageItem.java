/*
 * Mutable holder for one drawable resource id, read by the preview pager; the id is 0 until it is
 * set.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.degital.model;

/** One page of the background preview: a drawable resource id. */
public class ImageItem {
    private int image;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
