/*
 * Reads screen metrics for layout code: the window width from the display metrics, the action bar
 * height from the theme and the status bar height from a platform dimen. The last two return 0
 * when the theme or the platform has no such value.
 */
package com.talrarix.common.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕尺寸工具类
 */
public class AppUtil {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The theme's actionBarSize in pixels, 0 when the theme has none.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * The dimen is looked up by name, and getIdentifier returns 0 when none exists, so that case
     * gives 0.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
