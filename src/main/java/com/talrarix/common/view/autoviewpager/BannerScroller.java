/*
 * Slows ViewPager page changes to one fixed time by ignoring the duration the caller passes.
 */
package com.talrarix.common.view.autoviewpager;

import android.content.Context;
import android.widget.Scroller;

/**
 * ViewPager scroller with a fixed, slower page change.
 */
public class BannerScroller extends Scroller {
    private static final int DURATION = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Every scroll runs 800 ms, whatever duration was asked for.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
