/*
 * Checks AccordionPageTransformer on a 400 px wide view at several positions. The expected
 * translation is minus position times width, the pivot sits on the edge away from the centre page
 * and the scale is 1 minus the distance.
 */
package com.talrarix.common.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccordionPageTransformerTest {

    @Test
    public void pagesFoldTowardTheirOuterEdge() {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 400, 100);
        AccordionPageTransformer transformer = new AccordionPageTransformer();

        // At -1: translation 1 × 400 = 400, pivot at the left edge (0), scale 1 − 1 = 0.
        transformer.transformPage(page, -1f);
        assertEquals(400f, page.getTranslationX(), 0f);
        assertEquals(0f, page.getPivotX(), 0f);
        assertEquals(0f, page.getScaleX(), 0f);

        // At 0.5: translation −0.5 × 400 = −200, pivot at the right edge (400), scale 1 − 0.5 =
        // 0.5.
        transformer.transformPage(page, 0.5f);
        assertEquals(-200f, page.getTranslationX(), 0f);
        assertEquals(400f, page.getPivotX(), 0f);
        assertEquals(0.5f, page.getScaleX(), 0f);

        transformer.transformPage(page, 0f);
        assertEquals(0f, page.getTranslationX(), 0f);
        assertEquals(400f, page.getPivotX(), 0f);
        assertEquals(1f, page.getScaleX(), 0f);

        // off-screen pages keep their scale
        transformer.transformPage(page, 2f);
        // The scale stays at 1, left over from the call at 0.
        assertEquals(1f, page.getScaleX(), 0f);
    }
}
