/*
 * Wraps Universal Image Loader calls with fixed display options, so callers pass only a URL, a
 * target ImageView and optionally a fallback drawable. Each call builds its options anew and hands
 * the load to the shared ImageLoader, which must already have been initialised elsewhere. The
 * variants differ only in the fallback image and the displayer used.
 */
package com.talrarix.common.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * imageLoader Util
 */
public class ImageLoaderUtil {

    /**
     * Lazily created on the first getInstance call. The display methods are static and never use
     * it.
     */
    private static ImageLoaderUtil imageLoaderInstance;

    public static ImageLoaderUtil getInstance() {
        if (imageLoaderInstance == null) {
            imageLoaderInstance = new ImageLoaderUtil();
        }
        return imageLoaderInstance;
    }

    public static void displayImage(String imgUrl, ImageView imageView) {
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. The image is cached in
        // memory and on disk, and scaled to fit the view exactly.
        DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
    }

    public static void displayImage(String imgUrl, ImageView imageView, int drawableId) {
        // drawableId is shown both when the URL is empty or null and when loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(drawableId).showImageOnFail(drawableId).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
    }

    public static void displayRoundImage(String imgUrl, ImageView imageView, int drawableId) {
        // Same options as the fallback overload, but the bitmap is drawn by RoundImageDisplayer in
        // place of SimpleBitmapDisplayer.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(drawableId).showImageOnFail(drawableId).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundImageDisplayer()).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
    }

}
