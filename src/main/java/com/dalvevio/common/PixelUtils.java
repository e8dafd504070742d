package com.dalvevio.common;

import android.graphics.Bitmap;

/**
 * Reads colours from a colour strip picture, left to right.
 */
public class PixelUtils {

    private final Bitmap bitmap;

    public PixelUtils(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The colour at column index of the middle row; index is kept within the picture.
     */
    public int getPixel(int index) {
        // A negative index gives column 0; one past the width gives the last column.
        int x = Math.max(0, Math.min(index, bitmap.getWidth() - 1));
        // With a height of 21, this reads row 10.
        return bitmap.getPixel(x, bitmap.getHeight() / 2);
    }
}
