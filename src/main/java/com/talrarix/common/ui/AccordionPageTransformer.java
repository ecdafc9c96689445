package com.talrarix.common.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 切换折叠效果
 */
public class AccordionPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {

        // Offsets the pager's own scroll so pages stay in place; position 0.5 on a 400px-wide page
        // gives translationX -200.
        page.setTranslationX(page.getWidth() * -position);

        // Left pages shrink toward their left edge, right pages toward their right edge; at
        // exactly 0 the pivot is left as it was.
        if (position < 0.0f)
            page.setPivotX(0);
        else if (position > 0.0f)
            page.setPivotX(page.getWidth());

        if (position < -1 || position > 1) return; // If the page is invisible,
        // do nothing (no need to scale)
        else
            page.setScaleX(1 - Math.abs(position)); // Else: shrink the two
        // visible pages horizontally
    }
}
