/*
 * Callback contract for banner taps, reporting the tapped item's position.
 */
package com.talrarix.common.ui.autoviewpager;

public interface OnBannerListener {
    void OnBannerClick (int position);
}
