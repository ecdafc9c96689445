/*
 * Image carousel built on a ViewPager whose swiping can be switched off, with a row of indicator
 * dots, optional auto-advance and rounded-corner clipping. Pages are held as itemCount + 2 views:
 * position 0 copies the last item and itemCount + 1 copies the first, so a move past either end
 * lands on a copy. onPageScrollStateChanged then swaps that copy, without animation, for the
 * matching real page. Data comes either from setBanners followed by refresh, or as ready-made
 * views through setLayoutList; both rebuild the indicators and reset the pager to position 1.
 */
package com.talrarix.common.view.autoviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talrarix.MyApplication;
import com.talrarix.common.ui.autoviewpager.OnBannerListener;
import com.talrarix.core.util.ViewUtils;
import com.talrarix.dalian.R;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AutoBanner extends RelativeLayout implements ViewPager.OnPageChangeListener {

    // 切换时间，毫秒
    private int interval = 5000;
    // 自动播放开关
    private boolean autoPlay = true;
    // 可滑动
    private boolean canScroll = true;
    // 当前位座标
    private int selectedIndicatorRes = R.drawable.selected_indicator_round;
    // 普通位座标
    private int indicatorRes = R.drawable.indicator_round;
    /**
     * Layout inflated into this view; it must contain views with ids banner_view_page and
     * banner_indicator_group, which initView looks up.
     */
    private int itemLayoutRes = R.layout.layout_auto_banner;


    // Views
    private BannerViewPager viewPager;
    private LinearLayout indicatorLayout;
    // viewpager 自定义滑动器
    private BannerScroller scroller;
    // ViewPager适配器
    private BannerPagerAdapter adapter;
    private OnBannerListener listener;


    // 存放数据和Views
    private List bannerList;          //初始化时存放传过来的对象
    private List bannerModels;
    // 存放bannerview
    private List<View> pageViews;     // ViewPager中的views
    private List<ImageView> indicatorViews;   // 指示器集合

    /**
     * Read and advanced by autoPlayTask, and overwritten from the pager on every scroll-state
     * change.
     */
    private int currentPage;                  // 当前页面位座标 1-(count+1)
    private int itemCount = 0;                // Item个数
    private int gravity = -1;
    /**
     * Last position reported to onPageSelected, kept so the previously highlighted dot can be
     * reset; starts at 1, the first real page.
     */
    private int selectedIndex = 1;            // 原始位座标
    private int indicatorMode = 1;
    private float cornerRadius;
    /**
     * Applied as left, right and bottom margin of the pager, never the top.
     */
    private float padding;
    private boolean indicatorVisible = true;
    private BannerHandler handler = new BannerHandler();
    private Paint paint;
    private RectF rectF;


    // 初始化参数
    public AutoBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    // 初始化参数
    public AutoBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Advances one page per run with currentPage % (itemCount + 1) + 1. With 3 items the steps are
     * 1→2→3→4, animated, where 4 is the copy of the first. Then 4 → 1 jumps without animation and
     * reposts at once, so the next animated step follows immediately instead of after another
     * interval. With fewer than two items, or with autoPlay off, nothing is reposted and the chain
     * stops.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (itemCount > 1) {
                if (autoPlay) {
                    currentPage = currentPage % (itemCount + 1) + 1;
                    if (currentPage == 1) {
                        viewPager.setCurrentItem(currentPage, false);
                        handler.post(autoPlayTask);
                    } else {
                        viewPager.setCurrentItem(currentPage);
                        handler.postDelayed(autoPlayTask, interval);
                    }
                }
            }
        }
    };


    // 初始化指示器
    private void updateIndicators() {
        // Rebuilds the dots from itemCount with the first one highlighted; all dots share one
        // LayoutParams with an 8dp left margin.
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        ImageView imageView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dpToPx(8);
        for (int i = 0; i < itemCount; i++) {
            imageView = new ImageView(getContext());
            if (i == 0) {
                imageView.setImageResource(selectedIndicatorRes);
            } else {
                imageView.setImageResource(indicatorRes);
            }
            imageView.setLayoutParams(params);
            indicatorViews.add(imageView);
            indicatorLayout.addView(imageView);
        }
        if (!indicatorVisible) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    // dp转px
    public static int dpToPx(float dp) {
        // Rounds to nearest by adding 0.5 before truncating: 8dp at density 2.75 gives 22.0 + 0.5,
        // so 22 px. Uses the application's display metrics, not this view's context.
        return (int) (dp * MyApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without XML attributes every field keeps its initializer, and padding and cornerRadius
        // stay 0.
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        // interval and autoPlay fall back to fixed defaults, not to the current field values.
        selectedIndicatorRes = ta.getResourceId(R.styleable.Banner_banner_selected_indicator, selectedIndicatorRes);
        indicatorRes = ta.getResourceId(R.styleable.Banner_banner_indicator, indicatorRes);
        indicatorMode = ta.getInt(R.styleable.Banner_banner_indicator_mode, indicatorMode);
        interval = ta.getInt(R.styleable.Banner_banner_interval, 5000);
        autoPlay = ta.getBoolean(R.styleable.Banner_banner_auto_play, true);
        padding = ta.getDimension(R.styleable.Banner_banner_padding, 0);
        itemLayoutRes = ta.getResourceId(R.styleable.Banner_banner_item_layout, itemLayoutRes);
        cornerRadius = ta.getDimension(R.styleable.Banner_banner_corner_radius, 0f);
        ta.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

    }

    // 初始化
    private void initView(Context context, AttributeSet attrs) {
        bannerList = new ArrayList<>();
        pageViews = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        // Runs first, because it reads the item layout to inflate.
        readAttributes(context, attrs);            // 读取属性
        View view = LayoutInflater.from(context)
                .inflate(itemLayoutRes, this);
        viewPager = view.findViewById(R.id.banner_view_page);
        if (padding > 0) {
            ViewUtils.setMargins(viewPager, (int) padding, 0, (int) padding, (int) padding);
        }
        indicatorLayout = view.findViewById(R.id.banner_indicator_group);
        replaceScroller();                         // 自定义Scroller
        initPaint();
    }

    // 自定义viewpager scroller
    private void replaceScroller() {
        // 使用自定义的Scroller
        try {
            // Reflection swaps ViewPager's private mScroller for a BannerScroller; any failure is
            // swallowed, the pager keeps its own scroller and the scroller field stays null.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new BannerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            // Do nothing
        }
    }

    // 初始化ViewPager
    private void initViewPager() {
        currentPage = 1;
        // The adapter and page listener are created once, so repeated refreshes reuse them instead
        // of stacking listeners.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(1);
        if (gravity != -1) {
            indicatorLayout.setGravity(gravity);
        }
        // With at most one item swiping is disabled; auto-play, if started, also does nothing
        // because the runnable requires itemCount > 1.
        if (!canScroll || itemCount <= 1) {
            viewPager.setScrollable(false);
        } else {
            viewPager.setScrollable(true);
        }
        if (autoPlay) {
            startAutoPlay();
        }
    }

    // 初始化视图列表
    private void setImageList(List<?> imageList) {
        Context context = getContext();
        ImageView imageView;
        // A null or empty list clears the previous pages.
        updateIndicators();
        pageViews.clear();
        if (imageList != null && imageList.size() > 0) {
            // 如果count是1，pageViews会有三项，
            for (int i = 0; i <= itemCount + 1; i++) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setContentDescription("");
                Object item;
                if (i == 0) {
                    // Slot 0 gets the last item and slot itemCount + 1 the first; with 3 items the
                    // slots load items 2, 0, 1, 2, 0.
                    item = imageList.get(itemCount - 1);
                } else if (i == itemCount + 1) {
                    item = imageList.get(0);
                } else {
                    item = imageList.get(i - 1);
                }
                pageViews.add(imageView);
                if (context != null) {
                    // Each item's toString() is handed to Glide as the load source, so items need
                    // a string form Glide can load, such as a URL or path.
                    Glide.with(context)
                            .load(item.toString())
                            .into(imageView);
                }

            }
        }

    }

    /**
     * Draws the children into an offscreen layer, then masks the layer to a rectangle rounded by
     * cornerRadius. Up to API 27, a DST_IN fill of the rounded path keeps only the pixels inside
     * it. On newer versions, a DST_OUT fill of the full rectangle minus the rounded path erases
     * the corners. Only the paint's alpha matters in these modes.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.saveLayer(rectF, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        if (cornerRadius == 0) {
            canvas.restore();
            return;
        }
        Path rectPath = new Path();
        rectPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(rectPath, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path mPath = new Path();
            mPath.addRect(0, 0, rectF.width(), rectF.height(), Path.Direction.CW);
            mPath.op(rectPath, Path.Op.DIFFERENCE);
            canvas.drawPath(mPath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With auto-play on, a touch-down pauses it, and lifting, cancelling or an outside event
        // restarts the full interval; the event still reaches the children either way.
        if (autoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_CANCEL ||
                    action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public List getBannerModelList() {
        return bannerModels;
    }

    /**
     * Keeps the wrap illusion: when the pager comes to rest or a drag starts on a copy page, it
     * jumps without animation to the matching real page. With 3 items, position 0 moves to 3 and
     * position 4 moves to 1. Doing this at DRAGGING too lets a drag that starts on a copy continue
     * from real content.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        currentPage = viewPager.getCurrentItem();
        /*
         * SCROLL_STATE_IDLE    // 0，静置
         * SCROLL_STATE_DRAGGING      // 1，拖动
         * SCROLL_STATE_SETTLING	  // 2，释放
         */
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (currentPage == 0) {
                    viewPager.setCurrentItem(itemCount, false);
                } else if (currentPage == itemCount + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (currentPage == itemCount + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentPage == 0) {
                    viewPager.setCurrentItem(itemCount, false);
                }
                break;
        }
    }

    // position: [0, (count+2)-1]
    // 当ViewPager切换到新页面时直接调用该方法
    @Override
    public void onPageSelected(int position) {
        // 更新指示器位座标
        indicatorViews.get((selectedIndex - 1 + itemCount) % itemCount).setImageResource(indicatorRes);
        // Maps pager positions to dots with (position - 1 + itemCount) % itemCount: with 3 items,
        // position 0 lights dot 2 and position 4 lights dot 0, matching the copies those slots
        // show.
        indicatorViews.get((position - 1 + itemCount) % itemCount).setImageResource(selectedIndicatorRes);
        selectedIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending runnable so the handler stops advancing a view that is no longer
        // attached.
        stopAutoPlay();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectF = new RectF(0, 0, w, h);
    }


    ///////////////// 公开方法  //////////////////////

    // 设置bannerList
    public AutoBanner setBanners(List<?> bannerList) {
        // Only stores the list and itemCount, turning null into an empty list; no views change
        // until refresh() is called.
        this.bannerList = bannerList;
        if (bannerList == null) {
            this.bannerList = new ArrayList<>();
        }
        itemCount = this.bannerList.size();
        return this;
    }

    // 设置点击监听器
    public AutoBanner setClickListener(AppCompatActivity activity) {
        // The activity must implement OnBannerListener, or the cast throws ClassCastException.
        this.listener = (OnBannerListener) activity;
        // Must be set before pages are instantiated, because instantiateItem attaches click
        // handlers only while a listener is present.
        return this;
    }

    // 初始化视图列表
    public void setLayoutList(List<View> pageViews) {
        // Expects the caller's list to already contain both wrap-around copies in its first and
        // last slots, so itemCount is the size minus 2: five views give three real items.
        if (pageViews == null || pageViews.size() < 1) {
            return;
        }
        itemCount = pageViews.size() - 2;
        updateIndicators();
        this.pageViews.clear();
        this.pageViews.addAll(pageViews);
        initViewPager();
    }

    public void refresh() {
        // Builds image pages from the list given to setBanners, then rebinds the adapter and
        // returns to position 1; call it after setBanners.
        setImageList(bannerList);
        initViewPager();
    }

    // 开始自动轮播
    public void startAutoPlay() {
        // Removing first keeps at most one pending task, so repeated calls, such as one per
        // touch-up, only push the next advance back to a full interval from now.
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, interval);
    }

    // 停止自动轮播
    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    // position 转真实位置
    // position: [1, count]
    public int toRealPosition(int position) {
        // Converts an adapter position to a data index. With 3 items, position 0 gives -1 % 3 =
        // -1, corrected to 2 (the last item), and position 4 gives 0.
        int realPosition = (position - 1) % itemCount;
        if (realPosition < 0)
            realPosition += itemCount;

        return realPosition;
    }

    class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object arg) {
            return view == arg;
        }

        // position form [0, count+1]
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // position form [0, count+1]
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view for this position instead of inflating one; destroyItem
            // removes it again, so it has no parent when the same position is instantiated later.
            container.addView(pageViews.get(position));
            View v = pageViews.get(position);
            if (listener != null) {
                v.setOnClickListener(v1 -> onItemClick(position, v1));
            }
            return v;
        }

        private void onItemClick(int position, View v) {
            listener.OnBannerClick(toRealPosition(position));
        }
    }
}
