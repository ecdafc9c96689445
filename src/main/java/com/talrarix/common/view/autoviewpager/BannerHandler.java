package com.talrarix.common.view.autoviewpager;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the banner's auto play on the main thread.
 */
public class BannerHandler extends Handler {

    public BannerHandler() {
        super(Looper.getMainLooper());
    }
}
