/*
 * Universal Image Loader displayer that passes every loaded bitmap through ImageUtil.toRoundBitmap
 * before setting it, whatever source it was loaded from.
 */
package com.talrarix.common.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class RoundImageDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageView, LoadedFrom arg2) {
        imageView.setImageBitmap(ImageUtil.toRoundBitmap(bitmap));
    }
}
