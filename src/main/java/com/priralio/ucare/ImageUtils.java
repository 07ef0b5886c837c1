/*
 * Static helper that sets an ImageView's picture from a resource id.
 */
package com.priralio.ucare;

import android.widget.ImageView;

public class ImageUtils {

    public static int imageResId;

    public static void  setImage(ImageView imageView, int resId)    {
        imageView.setImageResource(resId);
    }
}
