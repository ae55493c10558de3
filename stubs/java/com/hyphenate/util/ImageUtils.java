// Stand-in for Hyphenate's ImageUtils (com.hyphenate.util): the sample-size helper the album
// screen uses to load a picture at about the requested size.
package com.hyphenate.util;

import android.graphics.BitmapFactory;

public class ImageUtils {

    /**
     * Largest power of two that keeps both decoded sides at or above the requested ones; 1 when the
     * picture is already smaller or its size is unknown.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
