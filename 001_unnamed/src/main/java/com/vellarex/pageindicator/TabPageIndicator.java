package com.vellarex.pageindicator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.adapter.TabGeneralPagerAdapter;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.FansCommon;

import java.lang.ref.WeakReference;

/**
 * 向导栏条目 的容器
 */
@SuppressLint("DrawAllocation")
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator
{
    static final String TAG = "TabPageIndicator";


    private static final CharSequence EMPTY_TITLE = "";

    private final IcsLinearLayout mTabLayout;

    private int mMaxTabWidth;

    private int mSelectedTabIndex;

    private ViewPager mViewPager;

    private ViewPager.OnPageChangeListener mListener;

    private Runnable mTabSelector;

    boolean mIsDraged = false;

    /**
     * 接口回调
     */
    public Callbacks callback;
    
    private OnTabReselectedListener mTabReselectedListener;
    
    TabView mTabViewClick;

    /**
     * 是否有消息操作的红色小圆点
     */
    boolean mHasMessageUpdate = false;

    Context mContext;

    TabGeneralPagerAdapter mAdapter = null;

    int mCurrentIndicatorX = 0;

    int mTabWidth = 480;

    int mTabHeight = 0;

    Paint mPaint = null;
    static Bitmap mIndicatorBmp=null;


    public TabPageIndicator(Context context)
    {
        // The two-argument constructor already sets mContext and does all the setup.
        this(context, null);

        mContext = context;

    }

    /**
     * The indicator bitmap is static and shared by all instances. It is rebuilt only when absent
     * or recycled, scaled to one fifth of the screen width and 48dp high, and the unscaled source
     * is recycled afterwards.
     */
    static void setBmp(Context context)
    {
        //初始化 指示器的宽高值

        int tabWidth = FansCommon.getScreenWidth(context) / 5;
        int tabHeight = FansCommon.dip2px(context, 48);

        if (mIndicatorBmp == null || mIndicatorBmp.isRecycled() )
        {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.back_icon);

            mIndicatorBmp = Bitmap.createScaledBitmap(bitmap, tabWidth, tabHeight, true);


            if ( bitmap != null && !bitmap.isRecycled() )
            {
                bitmap.recycle();
            }

        }

    }

    public TabPageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mContext = context;

        setHorizontalScrollBarEnabled(false);

        mTabLayout = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setBmp(mContext);
        mPaint = new Paint();
        // A HorizontalScrollView is a ViewGroup and skips onDraw by default. Without this call the
        // indicator bitmap would never be drawn.
        setWillNotDraw(false);

    }
    
    public void  setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    /**
     * Callback for when the currently selected tab is clicked again
     */
    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    @Override
    @SuppressLint("DrawAllocation") public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        // With an exact width the tab row is stretched to fill the viewport, so weighted tabs
        // share the full width.
        setFillViewport(lockedExpanded);

        final int childCount = mTabLayout.getChildCount();

        //允许横滑时设置最大宽度
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST))
        {
            //存在有效标签项超过两个的情况下
            if (childCount > 2)
            {
                // Caps a single tab's width: 40% of the available width with more than two tabs,
                // half with two. For example, 1080 wide with three tabs gives 432. A value of -1
                // switches the cap off in TabView.onMeasure.
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            }
            else
            {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        }
        else
        {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int tabCount = mAdapter.getCount();
        if ( tabCount != 0 )
        {
            // Every tab gets an equal share of the measured width, for example 1080 / 5 = 216.
            // This reads mAdapter, so a TabGeneralPagerAdapter must be bound through
            // notifyDataSetChanged before the first measure.
            mTabWidth = getMeasuredWidth()/tabCount;

        }
        else
        {
            FansLog.v("TabPageIndicator onMeasure tabCount 0 ");

        }

        FansLog.v("TabPageIndicator onMeasure newWidth " + mTabWidth + " newHeight " + mTabHeight);

        if (lockedExpanded && oldWidth != mTabWidth)
        {
            //此处必须从新计算第一次的初始数值
            if (mViewPager != null)
            {
                setCurrentItem(mSelectedTabIndex);
            }
            else
            {
                FansLog.e("mViewPager is null");
            }

        }
    }

    private void animateToTab(final int position)
    {
        final View mTabView = mTabLayout.getChildAt(position);
        // Only the newest centring request may run, so any pending one is dropped first. Posting
        // defers it until layout has given the tab its position.
        if (mTabSelector != null)
        {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable()
        {
            public void run()
            {
                // Centres the tab in the visible area. With left 648, view width 1080 and tab
                // width 216, the scroll is 648 - (1080 - 216) / 2 = 216.
                final int scrollPos = mTabView.getLeft() - (getWidth() - mTabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Clearing the field marks the scroll as done, so onAttachedToWindow re-posts only
                // a request that has not yet run.
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (mTabSelector != null)
        {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (mTabSelector != null)
        {
            removeCallbacks(mTabSelector);
        }
    }

    private void addTab(final int index, CharSequence text, int iconResId)
    {
        final TabView mTabView = new TabView(getContext());
        mTabView.mIndex = index;
        mTabView.setFocusable(true);
        TabInfo tag = new TabInfo(index, text.toString());
        mTabView.setTag(tag);
        final String mText = text.toString();
        mTabView.setOnClickListener(mTabClickListener);
        mTabView.setOnLongClickListener(new OnLongClickListener()
        {
            public boolean onLongClick(View v)
            {
                FansLog.v("onLongClick tabDraged " + mTabView.mIndex);
                // The drag payload holds the title as item 0 and the position as item 1, both as
                // text. ACTION_DROP reads them back by those indexes and parses the position with
                // Integer.parseInt.
                ClipData.Item itemTitle = new ClipData.Item(((TabInfo) v.getTag()).mTitle);
                ClipData.Item itemPositon = new ClipData.Item(((TabInfo) v.getTag()).mPostion.toString());
                String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
                ClipData dragData = new ClipData(v.getTag().toString(), mimeTypes, itemTitle);
                dragData.addItem(itemPositon);
                // INVISIBLE keeps the tab's slot in the row while its shadow is being dragged.
                mTabView.setVisibility(View.INVISIBLE);
                mTabViewClick = mTabView;

                FansLog.v("tabDraged noteName " + mText + " pos " + mTabViewClick.mIndex);
                View.DragShadowBuilder myShadow = new CustomDragShadowBuilder(mTabViewClick);
                mIsDraged = false;
                v.startDrag(dragData, myShadow, null, 0);
                return true;
            }
        });
        mTabView.setOnDragListener(new OnDragListener()
        {
            @Override public boolean onDrag(View v, DragEvent event)
            {

                switch (event.getAction())
                {
                case DragEvent.ACTION_DROP:

                    FansLog.v("ACTION_DROP event mTabView noteName " + mText.toString() + mTabView.mIndex);
                    ClipData data = event.getClipData();

                    CharSequence noteName = data.getItemAt(0).getText();
                    Integer pos = Integer.parseInt(data.getItemAt(1).getText().toString());
                    FansLog.v("onDrag ClipData noteName " + noteName.toString() + " pos " + pos);
                    // A drop is matched by title, not index. Dropping onto a tab with the same
                    // title, including the dragged tab itself, only makes the dragged tab visible
                    // again and starts no swap.
                    if (noteName.equals(mText))
                    {
                        FansLog.v("noteName equals " + noteName + " " + mText);
                        mTabView.setVisibility(View.VISIBLE);
                        mIsDraged = true;
                        FansLog.v("mIsDraged " + mIsDraged);
                        requestLayout();
                    }
                    else
                    {
                        FansLog.v("noteName no equals" + noteName + " " + mText);
                        int destIndex = mTabView.mIndex;
                        
                        // The target tab's index goes first and the dragged tab's index second,
                        // matching swapMainTabItem(toIndex, fromIndex).
                        callback.swapMainTabItem(destIndex, pos);
                        FansLog.v("tabDraged pos " + pos + " < mTabView mIndex " + destIndex);
                        mIsDraged = true;
                        FansLog.v("mIsDraged " + mIsDraged);
                        FansLog.v("tabDraged pos " + pos + "  mTabView mIndex " + destIndex);
                        
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:

                    FansLog.v("ACTION_DRAG_ENDED mTabView mIndex " + mTabView.mIndex);
                    FansLog.v("mIsDraged " + mIsDraged + "mTabViewClick " + mTabViewClick.mIndex);
                    // ACTION_DRAG_ENDED reaches every tab that accepted the drag, so
                    // refreshMainView runs once per such tab.
                    callback.refreshMainView();
                    
                    break;
                }
                // Returning true for every action, including ACTION_DRAG_STARTED, keeps each tab
                // registered for the drag. That is why each one can receive ACTION_DROP and
                // ACTION_DRAG_ENDED.
                return true;
            }
        });
        mTabView.setText(text);

        //在个人资料条目上显示有无未操作消息
        if (mAdapter.getTabResId(index).equalsIgnoreCase("personal_information") && mHasMessageUpdate)
        {
            Drawable drawImg = mContext.getResources().getDrawable(R.drawable.red_dot);
            drawImg.setBounds(0, 0, drawImg.getMinimumWidth(), drawImg.getMinimumHeight());

            mTabView.setCompoundDrawables(null, null, drawImg, null);

            int text2ImgSpace = FansCommon.dip2px(mContext, 3);
            FansLog.v("PaddingLeft text2ImgSpace " + text2ImgSpace);
            mTabView.setCompoundDrawablePadding(text2ImgSpace);

            mTabView.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL  );
            
            FansLog.v("PaddingLeft " + mTabView.getPaddingLeft());

            int padding = FansCommon.dip2px(mContext, 14);
            FansLog.v("PaddingLeft padding " + padding);
            mTabView.setPadding(mTabView.getPaddingLeft() - padding, mTabView.getPaddingTop(),
                mTabView.getPaddingRight() + padding, mTabView.getPaddingBottom());

        }
        else
        {

            FansLog.v( " resetActionBar notifyDataSetChanged " );
            // Tabs are rebuilt on each refresh, so any dot from an earlier state is cleared
            // explicitly.
            mTabView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // MATCH_PARENT with weight 1 gives every tab an equal share of the row.
        mTabLayout.addView(mTabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private class TabView extends TextView
    {
        private int mIndex;

        public TabView(Context context)
        {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            //We need to measure our size now.
            if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth)
            {
                super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }

        }

        public int getIndex()
        {
            return mIndex;
        }
    }

    private final OnClickListener mTabClickListener = new OnClickListener()
    {
        public void onClick(View view)
        {

            FansLog.v("onClick :");
            final TabView mTabView = (TabView) view;
            // The old page is read before the pager is moved, so a click on the already current
            // tab can be reported as a reselect.
            int oldSelected = mViewPager.getCurrentItem();
            int newSelected = mTabView.getIndex();
            mViewPager.setCurrentItem(newSelected);
            
            //当前tab页再次点击时通知重选监听
            if(oldSelected == newSelected && null != mTabReselectedListener) {
                mTabReselectedListener.onTabReselected(newSelected);
            }
        }
    };

    public void onPageScrollStateChanged(int state)
    {
        FansLog.v(" TabPageIndicator onPageScrollStateChanged state " + state);

        if (mListener != null)
        {
            mListener.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(int position, float offset, int offsetPixels)
    {
        FansLog.v(" TabPageIndicator onPageScrolled position " + position + " offset " + offset + " offsetPixels "
            + offsetPixels);
        // Indicator x is the tab width times the fractional page position. With mTabWidth 216,
        // position 1 and offset 0.5 it is 216 * 0.5 + 216 * 1 = 324. A layout and redraw are
        // requested on every scroll step so onDraw paints the bitmap at the new x.
        mCurrentIndicatorX = (int) (mTabWidth * offset + mTabWidth * position);
        FansLog.v(" TabPageIndicator onPageScrolled mCurrentIndicatorX  " + mCurrentIndicatorX);
        if (mListener != null)
        {
            mListener.onPageScrolled(position, offset, offsetPixels);
        }
        requestLayout();
        invalidate();

    }

    public void onPageSelected(int position)
    {

        FansLog.v("onPageSelected " + position);

        setCurrentItem(position);

        if (mListener != null)
        {
            mListener.onPageSelected(position);

            FansLog.v("onPageSelected " + position);

        }

    }

    public void setViewPager(ViewPager view)
    {
        // Rebinding the same pager returns at once and does not rebuild the tabs. resetActionBar
        // is the path that rebuilds with a new message flag.
        if (mViewPager == view)
        {
            return;
        }
        if (mViewPager != null)
        {
            // The previous pager stops reporting to this indicator before the new one is attached.
            mViewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null)
        {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
        
    }

    /**
     * Removes and recreates every tab from the pager adapter, so mViewPager must already be bound.
     * Null titles become the empty title.
     */
    public void notifyDataSetChanged()
    {

        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();

        if (adapter instanceof TabGeneralPagerAdapter)
        {
            mAdapter = (TabGeneralPagerAdapter) adapter;
        }
        if (adapter != null)
        {
            final int count = adapter.getCount();

            for (int i = 0 ; i < count ; i++)
            {
                CharSequence title = adapter.getPageTitle(i);
                if (title == null)
                {
                    title = EMPTY_TITLE;
                }
                int iconResId = 0;
                if (adapter instanceof IconPagerAdapter)
                {
                    iconResId = ((IconPagerAdapter) adapter).getIconResId(i);
                }
                addTab(i, title, iconResId);
            }

            // Pulls a selection index above the new tab count back to the last tab.
            if (mSelectedTabIndex > count)
            {
                mSelectedTabIndex = count - 1;
            }

            setCurrentItem(mSelectedTabIndex);
            requestLayout();

        }
    }

    public void setViewPager(ViewPager view, int initialPosition)
    {
        setViewPager(view);
        setCurrentItem(initialPosition);

    }

    /**
     * 在个人资料条目上显示有无未操作消息
     * @param view
     * @param initialPosition
     * @param hasMessageUpdate
     */
    public void setViewPager(ViewPager view, int initialPosition, boolean hasMessageUpdate)
    {
        mHasMessageUpdate = hasMessageUpdate;
        setViewPager(view, initialPosition);
    }

    public void setCurrentItem(int item)
    {

        // Every path that changes selection goes through here and needs a bound pager.
        if (mViewPager == null)
        {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;

        mViewPager.setCurrentItem(item);
        
        if (callback != null)
        {
            callback.showSubTabIndicator(item);
        }

        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0 ; i < tabCount ; i++)
        {
            final View child = mTabLayout.getChildAt(i);
            // Only the child whose index equals item is marked selected and scrolled into view. An
            // out-of-range item leaves none selected.
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected)
            {
                animateToTab(item);
            }
        }

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        FansLog.v(" onTouchEvent raw X " + event.getRawX() + " raw Y " + event.getRawY());
        return super.onTouchEvent(event);
    }

    public static class TabInfo
    {
        Integer mPostion;

        String mTitle;

        public TabInfo(int positon, String title)
        {
            mPostion = positon;
            mTitle = title;
        }
    }

    public void refreshListener()
    {
        final int count = mTabLayout.getChildCount();
        for (int i = 0 ; i < count ; i++)
        {
            final TabView mTabView = (TabView) mTabLayout.getChildAt(i);
            // Replaces the long-click handler on tabs that already exist with one that starts the
            // same kind of drag. Unlike the handler from addTab, it does not hide the tab.
            mTabView.setOnLongClickListener(new OnLongClickListener()
            {
                public boolean onLongClick(View v)
                {
                    FansLog.v("onLongClick" + mTabView.getIndex());
                    ClipData.Item itemTitle = new ClipData.Item(((TabInfo) v.getTag()).mTitle);
                    ClipData.Item itemPositon = new ClipData.Item(((TabInfo) v.getTag()).mPostion.toString());
                    FansLog.v("onLongClick" + mTabView.getIndex());
                    String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
                    ClipData dragData = new ClipData(v.getTag().toString(), mimeTypes, itemTitle);

                    dragData.addItem(itemPositon);
                    View.DragShadowBuilder myShadow = new CustomDragShadowBuilder(mTabView);
                    v.startDrag(dragData, myShadow, null, 0);
                    return true;
                }
            });
            
        }
    }

    private class CustomDragShadowBuilder extends View.DragShadowBuilder
    {
        private final WeakReference<View> mView;
        
        public CustomDragShadowBuilder(View v)
        {
            super(v);
            //弱引用保存视图，避免持有视图导致内存泄露
            mView = new WeakReference<View>(v);
        }

        @Override
        public void onDrawShadow(Canvas canvas)
        {
            // The drawing is enlarged by 1.5 to fill part of the doubled shadow area.
            canvas.scale(1.5f, 1.5f);
            super.onDrawShadow(canvas);
        }

        @Override
        public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint)
        {
            final View view = mView.get();
            if (view != null)
            {
                // The shadow is twice the tab's size, with the touch point at its centre. A 216 x
                // 144 tab gives a 432 x 288 shadow touched at (216, 144). If the view has been
                // collected, the sizes are left untouched.
                shadowSize.set((int) (2f * view.getWidth()), (int) (2f * view.getHeight()));
                shadowTouchPoint.set(shadowSize.x / 2, shadowSize.y / 2);
            }
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        // The bitmap is drawn before super.onDraw so the tab content paints on top of it.
        canvas.drawBitmap(mIndicatorBmp, mCurrentIndicatorX, 0, mPaint);
        super.onDraw(canvas);
    }
    
    public void setCallBack(Activity activity)
    {
        // The activity must implement Callbacks, or this cast throws ClassCastException.
        callback = (Callbacks) activity;
    }
    
    public interface Callbacks
    {
        
        void swapMainTabItem(int toIndex, int fromIndex);
        
        void refreshMainView();
        
        void showSubTabIndicator(int index);
    }

    public void resetActionBar(boolean hasMessageUpdate)
    {

        FansLog.v(" resetActionBar " + hasMessageUpdate);

        mHasMessageUpdate = hasMessageUpdate;
        notifyDataSetChanged();
    }
}
