/*
 * A horizontally scrolling tab strip bound to a ViewPager. setViewPager installs an internal
 * page-change relay on the pager and calls notifyDataSetChanged, which rebuilds one clickable text
 * or image tab per adapter page inside a horizontal LinearLayout. While pages move, the relay
 * records the current position and fractional offset, scrolls the strip to keep the active tab in
 * view, redraws, and then forwards each event to an optional outside listener. onDraw paints an
 * underline, an indicator bar that slides between the current tab's text and the next one's, and
 * dividers between tabs. The background is recomputed on every layout, and again when
 * onBlurWallpaperChanged posts a message to a Handler on the main looper.
 */
package com.huawei.fans.fanscircle.widget;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.app.WallpaperManagerEx;
import com.huawei.fans.fanscircle.R;
import com.huawei.logic.ImageProcess;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

import java.util.Locale;

//- CHECKSTYLE:OFF
@SuppressLint({ "ServiceCast", "Override", "Override" })
public class CustomPagerSlidingTabScrip extends HorizontalScrollView {

    /**
     *
     *         Adapters implementing this get image tabs instead of text tabs
     */
    public interface TabIconProvider {
        // get Tab Image id
        int getTabIcon(int position);
    }

    // setViewPager installs this relay on the pager, replacing any listener already there. It
    // updates this strip's state first and then passes each callback to pageChangeListener, so
    // outside code should register through setOnPageChangeListener rather than on the pager.
    private class PageChangeRelay implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            // Stored for onDraw, which blends the indicator between currentPosition and the next
            // tab by positionOffset.
            currentPosition = position;
            CustomPagerSlidingTabScrip.this.positionOffset = positionOffset;

            // The fractional offset becomes pixels of the current tab's width: a 200 px tab at
            // offset 0.25 scrolls 50 px past that tab's left edge.
            scrollToTab(position, (int) (tabsContainer.getChildAt(position)
                    .getWidth() * positionOffset));

            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, snap to the selected item's tab with no partial offset, so
            // the strip ends aligned even if the last scroll callback stopped mid-way.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(viewPager.getCurrentItem(), 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            // Only the tab at the chosen position carries the selected state, which drives the
            // state-based backgrounds and text color lists applied in updateTabStyles.
            for (int i = 0; i < tabCount; i++) {
                if (i == position) {
                    tabsContainer.getChildAt(i).setSelected(true);
                } else {
                    tabsContainer.getChildAt(i).setSelected(false);
                }
            }
        }
    }

    // Keeps currentPosition across instance-state save and restore. The int is written after the
    // superclass data and read back in the same order.
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int position;

        private SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }
    }

    // Read in the constructor. Index 0 is textSize and index 1 is textColor, matching the
    // getDimensionPixelSize(0, …) and getColor(1, …) calls.
    private static final int[] styleAttrs = new int[] {
            android.R.attr.textSize, android.R.attr.textColor };
    // Message code that mHandler handles by rerunning updateBackground.
    private static final int MSG_BLUR_CHANGED = 1;
    // Number of adapter pages, set by notifyDataSetChanged. Loops over tabs use this count, not
    // the container's child count.
    private int tabCount;

    private int currentPosition = 0;

    private float positionOffset = 0f;

    private Paint rectPaint;

    private Paint dividerPaint;

    private int dividerColor;

    private int dividerPadding;

    private int dividerWidth;

    private int tabPaddingLeftRight;

    private LinearLayout tabsContainer;

    private ViewPager viewPager;

    public ViewPager.OnPageChangeListener pageChangeListener;

    private LinearLayout.LayoutParams tabLayoutParams;

    private int indicatorColor;

    private int indicatorHeight;

    private int underlineColor;

    private int underlineHeight;

    private int height;

    private int paddingBottom;

    private int paddingTop;

    private int firstTabBackground;

    private int middleTabBackground;

    private int lastTabBackground;

    private boolean shouldExpand;

    // Set once onMeasure has decided whether the tabs should share the width equally.
    // notifyDataSetChanged clears it so the decision is made again for a new set of tabs.
    private boolean widthMeasured;

    // Pixels kept to the left of the target tab when scrolling, so part of the previous tab stays
    // visible.
    private int scrollOffset;

    private int tabBackground;

    private int textSize;

    private int textColor;

    private Typeface typeface;

    private int typefaceStyle;

    private boolean allCaps;

    // Color last chosen by updateBackground. In the blurred-wallpaper branch it is only computed
    // while it is still 0.
    private int mainColor;

    private WallpaperManager wallpaperManager;

    private Drawable backgroundDrawable;

    private Locale locale;

    // Last scrollX passed to scrollTo, used to skip repeated scrolls to the same place.
    private int lastScrollX;

    private final PageChangeRelay pageChangeRelay;

    private Handler mHandler;

    // Chains down to the three-argument constructor, which does all the setup.
    public CustomPagerSlidingTabScrip(Context context) {
        this(context, null);
        init();
    }

    public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    // The defaults below are in dp or sp and are converted to pixels once the display metrics are
    // read. Values assigned later in the legacy-theme branch are therefore raw pixels.
    public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
        widthMeasured = false;
        currentPosition = 0;
        positionOffset = 0;
        dividerColor = 0x80FFFFFF;
        dividerPadding = 10;
        dividerWidth = 2;
        height = 60;
        indicatorColor = 0xFF666666;
        indicatorHeight = 0;
        lastScrollX = 0;
        firstTabBackground = R.drawable.preference_first_item;
        middleTabBackground = R.drawable.preference_item;
        pageChangeRelay = new PageChangeRelay();
        lastTabBackground = R.drawable.preference_last_item;
        scrollOffset = 52;
        shouldExpand = false;
        tabBackground = R.drawable.background_tab;
        tabPaddingLeftRight = 10;
        paddingBottom = 16;
        paddingTop = 10;
        textColor = 0xFFFFFFFF;
        textSize = 14;
        typeface = null;
        typefaceStyle = 0;
        allCaps = false;
        underlineColor = 0x26000000;
        underlineHeight = 0;

        // Fill viewport lets the tab container stretch to the full width when the tabs are
        // narrower than the strip. setWillNotDraw(false) is needed because onDraw paints the
        // underline, the indicator and the dividers itself.
        setFillViewport(true);
        setWillNotDraw(false);

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
        // Converting with COMPLEX_UNIT_PX leaves dividerWidth at 2 pixels whatever the density.
        dividerWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, dividerWidth, dm);
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize, dm);
        height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height, dm);
        paddingBottom = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, paddingBottom, dm);
        paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                paddingTop, dm);

        // Layout XML attributes override the converted defaults for text size and color. The
        // TypedArray is recycled as soon as it has been read.
        final TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs);

        textSize = a.getDimensionPixelSize(0, textSize);
        textColor = a.getColor(1, textColor);

        a.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        // Legacy-theme look: different tab backgrounds, a 1 px non-antialiased divider, a named
        // typeface and a 1 px underline. These are assigned after the dp conversion, so they stay
        // in pixels.
        if (isLegacyEmuiTheme()) {
            firstTabBackground = R.drawable.preference_first_item_emui4;
            middleTabBackground = R.drawable.preference_item_emui4;
            lastTabBackground = R.drawable.preference_last_item_emui4;
            dividerColor = 0xFF28C0C6;
            dividerWidth = 1;
            dividerPaint.setAntiAlias(false);
            typeface = Typeface.create("chnfzxh", 0);
            underlineHeight = 1;
        } else {
            dividerPaint.setAntiAlias(true);
        }
        dividerPaint.setStrokeWidth(dividerWidth);

        // One params object is shared by all tabs: zero width with weight 1, so every tab given it
        // gets an equal share of the container width.
        tabLayoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f);

        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
        // The strip's own height is the converted height value, with full parent width.
        setLayoutParams(new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, this.height));

        // Left, top and right padding all use paddingTop. onDraw relies on the left padding
        // equalling paddingTop when it places the dividers.
        setPadding(paddingTop, paddingTop, paddingTop, paddingBottom);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        addView(tabsContainer);
    }

    // Image tab for adapters that implement TabIconProvider. A click sets the pager's current
    // item, and the relay then handles selection and scrolling.
    private void addImageTab(final int position, int img) {
        ImageButton fake2 = new ImageButton(getContext());
        fake2.setFocusable(true);
        fake2.setImageResource(img);

        fake2.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CustomPagerSlidingTabScrip.this.viewPager.setCurrentItem(position);
            }
        });

        tabsContainer.addView(fake2);
    }

    // Text tab showing the page title centered on a single line. A click moves the pager to this
    // position, just as it does for image tabs.
    private void addTextTab(final int position, String img) {
        TextView fake = new TextView(getContext());
        fake.setText(img);
        fake.setFocusable(true);
        fake.setGravity(Gravity.CENTER);
        fake.setSingleLine();

        fake.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                CustomPagerSlidingTabScrip.this.viewPager.setCurrentItem(position);
            }
        });

        tabsContainer.addView(fake);
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public boolean getShouldExpand() {
        return shouldExpand;
    }

    public int getTabBackground() {
        return tabBackground;
    }

    public int getTabPaddingLeftRight() {
        return tabPaddingLeftRight;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public int getUnderlineHeight() {
        return underlineHeight;
    }

    // The Handler is bound to the given looper, and init passes the main looper. As a result,
    // updateBackground, which changes the view, runs on the UI thread even when
    // onBlurWallpaperChanged is called from another thread. The synchronized block locks the
    // Handler instance.
    @SuppressLint("HandlerLeak")
    private void initHandler(Looper looper) {
        mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_BLUR_CHANGED:
                        synchronized (this) {
                            updateBackground();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    // Caches the wallpaper service for the blurred-background branch of updateBackground and
    // creates mHandler. Every constructor calls it.
    public void init() {
        wallpaperManager = (WallpaperManager) getContext().getSystemService(
                Context.WALLPAPER_SERVICE);
        initHandler(getContext().getMainLooper());
    }

    public boolean isAllCaps() {
        return allCaps;
    }

    /**
     * notfiy viewPage adapter change
     */
    public void notifyDataSetChanged() {
        // Reads viewPager, so setViewPager must have stored a pager first. If the adapter is null,
        // the existing tabs are left untouched.
        if (viewPager.getAdapter() == null)
            return;

        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {
            // Icon tabs are used when the adapter implements TabIconProvider. Otherwise a page
            // whose title is null gets no view, so the container can hold fewer children than
            // tabCount.
            if (viewPager.getAdapter() instanceof TabIconProvider) {
                addImageTab(i, ((TabIconProvider) viewPager.getAdapter()).getTabIcon(i));
            } else {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                if (title != null) {
                    addTextTab(i, title.toString());
                }
            }
        }

        // Styles are applied only after all tabs exist, because each tab's background depends on
        // its position relative to tabCount.
        updateTabStyles();
        widthMeasured = false;

        // Tab edges are unknown until layout, so the first scroll to the pager's current item
        // waits for the next global layout. The listener removes itself so it runs only once, and
        // the removal method differs below API 16, hence the version check.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    @SuppressLint("NewApi")
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
                        } else {
                            getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                        }

                        currentPosition = viewPager.getCurrentItem();
                        scrollToTab(currentPosition, 0);

                    }
                });
        // Marks the tab at the remembered position as selected right away. If no child exists at
        // that index, nothing is marked.
        View selectedTab = tabsContainer.getChildAt(currentPosition);
        if (selectedTab != null) {
            selectedTab.setSelected(true);
        }
    }

    /**
     *
     *         Blur BG Change notify
     */
    public void onBlurWallpaperChanged() {
        // Only posts a message. The background is rebuilt later on mHandler's looper.
        mHandler.sendEmptyMessage(MSG_BLUR_CHANGED);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tabs exist.
        if ((isInEditMode()) || (tabCount == 0)) {
            return;
        }

        int height = getHeight();

        // draw underline

        rectPaint.setColor(underlineColor);
        // The underline runs from x 0 to the container's right edge plus its left offset, so it
        // also covers the right padding that mirrors the left.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getRight()
                + tabsContainer.getLeft(), height, rectPaint);

        // draw indicator line

        rectPaint.setColor(indicatorColor);

        // default: line below current tab
        View currentTab = tabsContainer.getChildAt(currentPosition);
        // The indicator is sized to the tab's text for text tabs, and to the whole tab for image
        // tabs.
        float textWidth = currentTab.getWidth();
        if (currentTab instanceof TextView) {
            TextPaint tp = ((TextView)currentTab).getPaint();
            textWidth = tp.measureText(((TextView)currentTab).getText().toString());
        }
        // The bar is centered under the text. For a tab at left 100 with width 200 and text 80
        // wide, lineLeft is 160 and lineRight is 240.
        float lineLeft = currentTab.getLeft() + (currentTab.getWidth() - textWidth)/2;
        float lineRight = currentTab.getRight() - (currentTab.getWidth() - textWidth)/2;

        // if there is an offset, start interpolating left and right coordinates
        // between current and next tab
        if (positionOffset > 0f && currentPosition < tabCount - 1) {

            // During a swipe the next tab's text span is found the same way, and both ends are
            // blended linearly by positionOffset. If the next span is 340 to 460 and the offset is
            // 0.5, the bar from the example above spans 250 to 350.
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            float textWidthNext = nextTab.getWidth();
            if (nextTab instanceof TextView) {
                TextPaint tpNext = ((TextView)nextTab).getPaint();
                textWidthNext = tpNext.measureText(((TextView)nextTab).getText().toString());
            }
            float nextTabLeft = nextTab.getLeft() + (nextTab.getWidth() - textWidthNext) / 2;
            float nextTabRight = nextTab.getRight() - (nextTab.getWidth() - textWidthNext) / 2;

            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset)
                    * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset)
                    * lineRight);
        }

        // The bar fills the bottom indicatorHeight pixels. With the 0 dp default it has no height
        // until setIndicatorHeight is called.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height,
                rectPaint);

        // draw divider

        dividerPaint.setColor(dividerColor);
        // One divider follows each tab except the last. Tab coordinates are relative to the
        // container, so adding paddingTop (the left padding) moves them into this view's space,
        // and each line spans the padded vertical area.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(paddingTop + tab.getRight(), paddingTop, paddingTop
                    + tab.getRight(), height - paddingBottom, dividerPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The background is rebuilt on every layout because it depends on the view's position and
        // size on screen.
        updateBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Equal-width tabs apply only in expand mode and only when the width is bounded.
        if (!shouldExpand
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }

        int myWidth = getMeasuredWidth();
        int childWidth = 0;

        for (int i = 0; i < tabCount; i++) {
            childWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
        }

        // Decided once per set of tabs. If the tabs' natural widths fit, each tab gets the shared
        // weighted params. For example, 300 + 250 px in a 1080 px strip gives 540 px apiece after
        // the next layout pass.
        if (!widthMeasured && childWidth > 0 && myWidth > 0) {

            if (childWidth <= myWidth) {
                for (int i = 0; i < tabCount; i++) {
                    tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams);
                }
            }

            widthMeasured = true;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from this class's onSaveInstanceState. Only the position
        // is restored, and then a new layout is requested.
        CustomPagerSlidingTabScrip.SavedState savedState = (CustomPagerSlidingTabScrip.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    // Scrolls so that the tab at tabPosition, plus a pixel offset into it, sits scrollOffset
    // pixels from the left edge. With a tab left of 300, offset 0 and scrollOffset 104 px, scrollX
    // becomes 196.
    private void scrollToTab(int tabPosition, int positionOffset) {
        if (tabCount == 0)
            return;

        int newScrollX = tabsContainer.getChildAt(tabPosition).getLeft()
                + positionOffset;

        // For the first tab with no offset, the subtraction is skipped, so scrollX stays 0 and the
        // first tab sits flush with the start.
        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }

        // onPageScrolled calls this on every frame, so scrollTo is skipped when the target has not
        // changed.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public void setAllCaps(boolean textAllCaps) {
        allCaps = textAllCaps;
    }

    @SuppressLint("NewApi")
    private void updateBackground() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // x is reduced modulo the screen width, so a view placed beyond the first screen width,
        // such as x 1500 on a 1080 px display, maps to 420.
        location[0] = location[0]
                % getResources().getDisplayMetrics().widthPixels;

        Bitmap myWallPaperBgBitmap = null;
        // 1. get mainBgColor by wallpaper
        Rect bmp = new Rect(location[0], location[1], location[0] + getWidth(),
                location[1] + getHeight());
        // Before layout the view has no size, so there is no region to use and the background
        // stays as it is.
        if (bmp.width() <= 0 || bmp.height() <= 0) {
            return;
        }
        int maxSample = 4;
        // When judgeEmui3 holds and judgeEmui4 does not, the background is the blurred wallpaper
        // cropped to this view's rectangle, and mainColor is taken from it (passing maxSample)
        // only the first time. Otherwise the background is a flat color: fixed under the legacy
        // theme, or the current theme color.
        if (PluginBaseApplication.judgeEmui3(getContext())
                && !PluginBaseApplication.judgeEmui4(getContext())) {
            myWallPaperBgBitmap = WallpaperManagerEx.getBlurBitmap(
                    wallpaperManager, bmp);
            if (mainColor == 0) {
                mainColor = ImageProcess
                        .getMainColor(myWallPaperBgBitmap, maxSample);
            }
            backgroundDrawable = new BitmapDrawable(getContext().getResources(),
                    myWallPaperBgBitmap);
        } else {
            if (isLegacyEmuiTheme()) {
                mainColor = 0xFFF7F7F7;
                backgroundDrawable = new ColorDrawable(mainColor);
            } else {
                mainColor = PluginBaseApplication
                        .getCurrentColorfulThemeColor(getContext());
                backgroundDrawable = new ColorDrawable(mainColor);
            }
        }
        // 3. apply background
        if (backgroundDrawable != null) {
            setBackgroundDrawable(backgroundDrawable);
        }
    }

    // Setters for values that are only drawn just invalidate. Setters that change the tab views
    // call updateTabStyles instead. Pixel arguments are used as given, with no dp conversion.
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPaddingPx) {
        dividerPadding = dividerPaddingPx;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    // The listener gets its callbacks through pageChangeRelay, so it can be set before or after
    // setViewPager.
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setScrollOffset(int scrollOffsetPx) {
        scrollOffset = scrollOffsetPx;
        invalidate();
    }

    // Requests a new measure pass, in which onMeasure checks shouldExpand.
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    // Stores the resource id only; getTabBackground returns it.
    public void setTabBackground(int resId) {
        tabBackground = resId;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        tabPaddingLeftRight = paddingPx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        typefaceStyle = style;
        updateTabStyles();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        underlineHeight = underlineHeightPx;
        invalidate();
    }

    // viewPager is assigned before the adapter check, so a pager without an adapter is stored and
    // then IllegalStateException is thrown. Otherwise the relay replaces the pager's listener and
    // the tabs are built.
    public void setViewPager(final ViewPager pager) {
        viewPager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException(
                    "ViewPager does not have adapter instance.");
        }

        pager.setOnPageChangeListener(pageChangeRelay);

        notifyDataSetChanged();
    }

    public int getMainColor() {
        return mainColor;
    }

    // Re-applies the shared layout params, position-based backgrounds and padding to each existing
    // tab, skipping missing children. A single tab counts as the first tab.
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v == null) {
                continue;
            }
            v.setLayoutParams(tabLayoutParams);

            if (i == 0) {
                v.setBackgroundResource(firstTabBackground);
            } else if (i == tabCount - 1) {
                v.setBackgroundResource(lastTabBackground);
            } else {
                v.setBackgroundResource(middleTabBackground);
            }

            if (shouldExpand) {
                v.setPadding(0, 0, 0, 0);
            } else {
                v.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            }

            // Text color comes from the theme: the dark color list is used when
            // getSuggestionForgroundColorStyle returns 0 for the current theme color, otherwise
            // the default list.
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setTypeface(typeface, typefaceStyle);
                ColorStateList textColor = getResources().getColorStateList(
                        R.drawable.emui_subtab_text_color);
                int colorBackground = PluginBaseApplication
                        .getCurrentColorfulThemeColor(getContext());
                int suggetionForgroundColorStyle = PluginBaseApplication
                        .getSuggestionForgroundColorStyle(colorBackground);

                if (suggetionForgroundColorStyle == 0) {
                    textColor = getResources().getColorStateList(
                            R.drawable.emui_subtab_text_color_dark);
                }
                if (textColor != null) {
                    tab.setTextColor(textColor);
                }

                // setAllCaps does not exist below API 14, so on older versions the text itself is
                // uppercased with the locale, which changes the stored text for good.
                if (allCaps) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        tab.setAllCaps(true);
                    } else {
                        tab.setText(tab.getText().toString().toUpperCase(locale));
                    }
                }
            }
        }
    }

    // True only when no colorful theme is active and judgeEmui4 reports true. It selects the
    // legacy backgrounds, divider and fixed background color.
    private boolean isLegacyEmuiTheme() {
        return !PluginBaseApplication.isCurrentColorfulTheme(getContext())
                && PluginBaseApplication.judgeEmui4(getContext());
    }

}
//- CHECKSTYLE:ON
