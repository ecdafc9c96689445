/*
 * Drives AutoBanner under Robolectric through the ViewPager and indicator group it inflates: how
 * padded page positions map to items, the item layout taken from XML, clearing, the jump past
 * either end, the rules that pause or stop auto-play, and density-based sizing. Each test starts
 * with a fresh banner built without attributes.
 */
package com.talrarix.common.view.autoviewpager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.talrarix.dalian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoBannerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AutoBanner banner = new AutoBanner(context, null);
    private final ViewPager pager = banner.findViewById(R.id.banner_view_page);

    @Test
    public void pagePositionsMapToItemsAtBothEnds() {
        // For 3 items the pager has one extra page at each end, and positions map as (position - 1
        // + 3) mod 3: 0 gives 2, 1 gives 0, 3 gives 2 and 4 gives 0.
        banner.setBanners(Arrays.asList("a", "b", "c"));
        assertEquals(2, banner.toRealPosition(0));
        assertEquals(0, banner.toRealPosition(1));
        assertEquals(2, banner.toRealPosition(3));
        assertEquals(0, banner.toRealPosition(4));
    }

    @Test
    public void itemLayoutComesFromTheXmlAttribute() {
        // Pointing banner_item_layout at the toast layout puts that layout's text view inside the
        // banner, showing the attribute replaces the default item layout.
        AutoBanner fromXml = new AutoBanner(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.banner_item_layout, "@layout/layout_toast").build());
        assertNotNull(fromXml.findViewById(R.id.tv_toast_msg));
    }

    @Test
    public void anEmptyListAfterItemsClearsThePages() {
        // setBanners returns the banner, so refresh chains; a null list after two items must empty
        // both the adapter and the indicator dots.
        banner.setBanners(Arrays.asList("a", "b")).refresh();
        banner.setBanners(null).refresh();
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, ((LinearLayout) banner.findViewById(R.id.banner_indicator_group)).getChildCount());
    }

    @Test
    public void swipingPastEitherEndLandsOnTheRealPage() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            views.add(new View(context));
        }
        // Five views give five pages but three indicators, so the list passed in already holds the
        // two end pages around three real ones.
        banner.setLayoutList(views);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) banner.findViewById(R.id.banner_indicator_group)).getChildCount());

        // Settling on page 4, the copy of the first item, jumps to 1; starting a drag on page 0,
        // the copy of the last, jumps to 3.
        pager.setCurrentItem(4, false);
        banner.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        banner.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void autoPlayStopsWhileTouchedOnRequestAndWhenTheScreenCloses() {
        banner.setBanners(Arrays.asList("a", "b")).refresh();
        // A down with no up counts as a touch in progress, so after 6 s the pager is still on page
        // 1.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, pager.getCurrentItem());

        // After startAutoPlay the pager moves one page, 1 to 2, within 5 s, and stopAutoPlay holds
        // it there.
        banner.startAutoPlay();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, pager.getCurrentItem());
        banner.stopAutoPlay();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, pager.getCurrentItem());

        // Destroying the activity that holds the banner stops auto-play even though it was just
        // started.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.get().setContentView(banner);
        banner.startAutoPlay();
        screen.destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void sizesFollowTheDensityAndOneItemCannotBeSwiped() {
        RuntimeEnvironment.setQualifiers("hdpi");
        // At hdpi the density is 1.5, so 3 dp is 4.5 px, rounded to 5.
        assertEquals(5, AutoBanner.dpToPx(3));

        banner.setBanners(Arrays.asList("only")).refresh();
        MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        // With a single item the pager neither intercepts nor consumes touches, so it cannot be
        // swiped.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }
}
