/*
 * Lays out picture views from a PictureAdapter in two columns, always putting each new item into
 * the column that is currently shorter, and attaches to the view tree only those items whose
 * rectangles meet the visible rectangle. When the adapter reports a change, the observer calls
 * appendItems, which measures and places each new item through addItem, measureItem and
 * placeInColumn. The scroll container then drives setWallScrollY, which rebuilds the visible
 * rectangle and uses trimColumns and fillColumns to detach and attach views. These steps share
 * each column's topPos/bottomPos window and three view caches. setScrollContainer must be called
 * before data arrives, because appendItems uses the scroll view.
 */
package com.huawei.fans.snapshot.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.a.PictureAdapter;
import com.huawei.fans.snapshot.c.ColumnPicsInfo;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Description : 将图片列表放入两列的容器中,每列按照高度适配,并且支持图片数据更新<br>
 * 布局渲染采用懒加载的机制来加载View，只添加可见区域内的View，并使用多级Cache复用view。
 */
public class PicsContainerLayout extends ViewGroup {
    static final String TAG = "PicsContainerLayout";


    /**
     * Items at positions below this limit keep their view in childViews by position for the whole
     * data set; views for higher positions come from the adapter and share the small recycle pool.
     */
    private static final int MAX_CHILD_COUNT = 300;

    /**
     * The pool of reusable views is only fed by items at or above MAX_CHILD_COUNT, and it never
     * grows past this count.
     */
    private static final int RECYCLE_POOL_SIZE = 8;

    Context mContext;

    int columnWidth = 0;

    int contentWidth = 0;

    int screenHeight = 0;

    private Rect visibleRect;

    private ArrayList<ColumnPicsInfo> columns;

    /**
     * The value -1 means no scroll has been applied yet; the first data change then passes 0 to
     * setWallScrollY.
     */
    private int scrollPosition = -1;

    private SnapPictureScrollView scrollView;

    private PictureAdapter adapter = null;

    int loadedCount = 0;

    /**
     * Set by addViewAt and recycleIfOffscreen during one setWallScrollY call, so that the visible
     * area is invalidated only when children were actually added or removed.
     */
    boolean layoutChanged = false;

    boolean columnsFilled = false;

    /**
     * Holds the tallest column height, including its trailing verticalSpace; -1 until items are
     * appended, and onMeasure clamps it to 0.
     */
    int contentHeight = -1;

    private int verticalSpace;         // 纵向间隔

    private int horizontalSpace;       // 横向间隔

    private int leftMargin;            // 左边距

    private int rightMargin;           // 右边距

    /**
     * Maps each adapter position to the view currently attached for it; addViewAt checks it so a
     * position is never added twice.
     */
    private SparseArray<View> childViewsByIndex;

    private ArrayList<View> childViews;

    private LinkedList<View> recycledViews;

    private DisplayMetrics displayMetrics;

    public PicsContainerLayout(Context context) {
        super(context);
        init(context);
    }

    public PicsContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public PicsContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    /**
     * 初始化相关变量与View
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        Resources res = mContext.getResources();

        verticalSpace = (int) res.getDimension(R.dimen.pic_layout_vertical_space);
        horizontalSpace = (int) res.getDimension(R.dimen.pic_layout_horizontal_space);
        leftMargin = (int) res.getDimension(R.dimen.pic_layout_margin_left);
        rightMargin = (int) res.getDimension(R.dimen.pic_layout_margin_right);
        displayMetrics = res.getDisplayMetrics();
        // Two columns share the screen width minus both margins and one gap. For example, a width
        // of 1080 with margins 30/30 and a gap of 20 gives (1080-30-30-20)/2.0 = 500, and
        // contentWidth = 1020.
        columnWidth = (int) ((FansCommon.getScreenWidth(mContext) - leftMargin - rightMargin - horizontalSpace * (2 - 1)) / 2.0);
        contentWidth = columnWidth * 2 + horizontalSpace * (2 - 1);
        screenHeight = FansCommon.getScreenHeight(mContext);
        visibleRect = new Rect();
        visibleRect.right = contentWidth;
        visibleRect.left = getLeft();
        // The background color is set only when the plugin application check on this context
        // returns false.
        if (!PluginBaseApplication.judgeEmui3(context)) {
            int bgColor = mContext.getResources().getColor(R.color.snapshot_background_color);
            this.setBackgroundColor(bgColor);
        }
        columns = new ArrayList<ColumnPicsInfo>();
        for (int i = 0; i < 2; i++) {
            ColumnPicsInfo cpi = new ColumnPicsInfo();
            columns.add(cpi);
        }
        childViews = new ArrayList<View>(MAX_CHILD_COUNT);
        childViewsByIndex = new SparseArray<View>();
        recycledViews = new LinkedList<View>();
    }

    public interface OnItemLongClickListener {
        /**
         * Callback method to be invoked when an item in this layout has
         * been long clicked.
         *
         * @param parent The PicsContainerLayout where the click happened
         * @param view The view within the PicsContainerLayout that was clicked (this
         *            will be a view provided by the adapter)
         * @param position The position of the view in the adapter
         * @param id The row id of the item that was clicked
         */
        boolean onItemLongClick(PicsContainerLayout parent, View view, int position, long id);
    }
    public interface OnItemClickListener {

        /**
         * Callback method to be invoked when an item in this layout has
         * been clicked.
         *
         * @param parent The PicsContainerLayout where the click happened
         * @param view The view within the PicsContainerLayout that was clicked
         *            (this will be a view provided by the adapter)
         * @param position The position of the view in the adapter
         * @param id The row id of the item that was clicked
         */
        void onItemClick(PicsContainerLayout parent, View view, int position, long id);
    }

    /**
     * 设置图片数据适配器
     *
     * @param baseAdapter
     */
    public void setAdapter(PictureAdapter baseAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
            reset();
        }
        adapter = baseAdapter;
        // Registering and then notifying fires onChanged at once, so every item of the new adapter
        // is measured and placed right away.
        adapter.registerDataSetObserver(dataObserver);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕方向为竖向或横向时重新计算各个列的宽度
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            refreshColumns();
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            refreshColumns();
        }
    }

    /**
     * Recomputes the column width from the current screen width, then lays out every item again
     * from scratch. reset sets loadedCount back to 0, and notifying the adapter makes appendItems
     * replay all positions with the new width.
     */
    public void refreshColumns() {
        columnWidth = (int) ((FansCommon.getScreenWidth(mContext) - leftMargin - rightMargin - horizontalSpace * (2 - 1)) / 2.0);
        contentWidth = columnWidth * 2 + horizontalSpace * (2 - 1);
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
            reset();
            adapter.registerDataSetObserver(dataObserver);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置变量与布局
     */
    void reset() {

        // Children are removed without requesting a layout; the caller notifies the adapter
        // afterwards, and that requests one.
        removeAllViewsInLayout();
        scrollPosition = -1;

        loadedCount = 0;
        if (columns != null) {
            columns.clear();
        }
        // New column records start with empty index lists and zero heights, so placement begins
        // again at the top.
        columns = new ArrayList<ColumnPicsInfo>();
        for (int i = 0; i < 2; i++) {
            ColumnPicsInfo cpi = new ColumnPicsInfo();
            columns.add(cpi);
        }
        if (childViews == null || childViews.size() == 0) {
            childViews = new ArrayList<View>(MAX_CHILD_COUNT);// 新建一个大小为MAX_CHILD_COUNT的数组，用于缓存view
        } else {
            childViews.clear();
        }

        if (recycledViews == null || recycledViews.size() == 0) {
            recycledViews = new LinkedList<View>();// 存放最近要复用的view
        } else {
            recycledViews.clear();
        }
        if (childViewsByIndex == null || childViewsByIndex.size() == 0) {
            childViewsByIndex = new SparseArray<View>();// 通过position缓存view
        } else {
            childViewsByIndex.clear();
        }
    }


    public void addItem(int position) {
        if (adapter == null) {
            return;
        }
        ImageItem imgItem = (ImageItem) adapter.getItem(position);
        if (imgItem == null) {
            FansLog.e(" addNewData item null");
            return;
        }
        // The view is created even if it is never shown: it is needed now to measure the item's
        // height, and it is either cached by position or offered to the recycle pool.
        View newView = adapter.getView(position, null, PicsContainerLayout.this);//传递null代表不复用
        if (newView != null) {
            measureItem(newView, imgItem, position);
            Rect rect = imgItem.rect;
            newView.layout(rect.left, rect.top, rect.right, rect.bottom);
            if (position < MAX_CHILD_COUNT) {
                // Pads the list with nulls so the view lands at an index equal to its position;
                // addViewAt later reads it back by that index.
                while (childViews.size() < position) {
                    childViews.add(null);
                }
                childViews.add(position, newView);
            } else {
                // Views for positions past the cache limit go into the pool only while it holds
                // fewer than RECYCLE_POOL_SIZE entries; any others are dropped.
                if (recycledViews != null) {
                    if (recycledViews.size() < RECYCLE_POOL_SIZE) {
                        recycledViews.addFirst(newView);
                    }
                }
            }
        }
    }

    /**
     * Measurement must come before placement, because placeInColumn reads layoutHeight to set the
     * rectangle's bottom and the column's new height. The layout params are rewritten to the exact
     * column width and measured height, so later re-measures in addViewAt reproduce the same size.
     */
    public void measureItem(View childView, ImageItem imageItem, int position) {
        ViewGroup.LayoutParams params = childView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            childView.setLayoutParams(params);
        }

        // Measure the width of view with a specific size(in pixels).
        int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        int viewHeight = params.height;
        int childHeightSpec;
        // A positive fixed height from the params is kept; otherwise an UNSPECIFIED spec lets the
        // view report its natural height for the column width.
        if (viewHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        childView
                .measure(childWidthSpec, childHeightSpec);

        // Save the height of view to ImageItem object.
        imageItem.layoutHeight = childView.getMeasuredHeight();

        placeInColumn(imageItem, position);
        params.width = columnWidth;
        params.height = imageItem.layoutHeight;
        childView.setLayoutParams(params);

    }

    /**
     * Appends the position to the shorter column and stacks the item under it. For example, with
     * both columns at height 0, an item of height 300 and a verticalSpace of 16 goes to column 0
     * as (0,0,500,300), and column 0's height becomes 316. The next item goes to column 1 at left
     * 500+20 = 520.
     */
    private void placeInColumn(ImageItem imgItem, int position) {
        int columnIndex = getMinHeightIndexColumn();
        ColumnPicsInfo localColumnInfo = columns.get(columnIndex);
        localColumnInfo.listIndexes.add(Integer.valueOf(position));
        // The left edge counts only column widths and gaps; leftMargin is not added here.
        int left = (columnWidth * columnIndex) + (horizontalSpace * columnIndex);
        int top = localColumnInfo.height;
        Rect rect = imgItem.rect;
        rect.left = left;
        rect.top = top;
        rect.right = left + columnWidth;
        rect.bottom = top + imgItem.getLayoutHeight();
        localColumnInfo.height = rect.bottom + verticalSpace;
    }

    /**
     * The strict comparison makes ties go to the lower column index, so with equal heights the
     * first column is chosen.
     */
    int getMinHeightIndexColumn() {
        int index = 0;
        int minHeight = Integer.MAX_VALUE;
        for (int i = 0; i < 2; i++) {
            ColumnPicsInfo localColumnInfo = columns.get(i);
            if (localColumnInfo.height < minHeight) {
                minHeight = localColumnInfo.height;
                index = i;
            }
        }
        return index;
    }

    /**
     * 获取最高的列
     *
     * @return 最高列的序号
     */
    int getMaxHeightIndexColumn() {
        int index = 0;
        int maxHeight = Integer.MIN_VALUE;
        for (int i = 0; i < 2; i++) {
            ColumnPicsInfo localColumnInfo = columns.get(i);
            if (localColumnInfo.height > maxHeight) {
                maxHeight = localColumnInfo.height;
                index = i;
            }
        }
        return index;
    }

    /**
     * The same scroll value is ignored. Otherwise, views that left the visible band are detached
     * first (only after the first fill has run), and then views that entered it are attached. Only
     * the visible rectangle is invalidated, and only if something changed.
     */
    public void setWallScrollY(int scrollY) {
        if ((scrollY == scrollPosition) || adapter == null) {
            return;
        }
        layoutChanged = false;
        scrollPosition = scrollY;
        updateVisibleRect();
        if (columnsFilled) {
            trimColumns();
        }
        fillColumns();
        //判断视图是否需要重绘
        if (layoutChanged) {
            invalidate(visibleRect);
        }
    }


    private void fillColumns() {
        columnsFilled = true;
        for (int i = 0; i < 2; i++) {
            ColumnPicsInfo localColumnInfo = columns.get(i);
            fillUp(localColumnInfo);
            fillDown(localColumnInfo);
        }
    }

    /**
     * Walks the column's index list toward lower positions, starting just above topPos, and
     * attaches every item whose rectangle meets the visible band. It keeps walking past items that
     * lie wholly below the band's top and stops at the first item above it. topPos is clamped to
     * at least 1, so index 0 is still checked when the window starts at 0. Items the adapter
     * returns as null are skipped.
     */
    void fillUp(ColumnPicsInfo columnInfo) {
        if (columnInfo.listIndexes == null || columnInfo.listIndexes.size() == 0) {
            return;
        }
        while (true) {
            if (columnInfo.topPos < 1) {
                columnInfo.topPos = 1;
            }
            int i = columnInfo.topPos - 1;
            int picsIndex = columnInfo.listIndexes.get(i).intValue();
            ImageItem imgItem = (ImageItem) adapter.getItem(picsIndex);
            if (imgItem == null) {
                FansLog.e(" fillUp mPictureAdapter getItem null");
                columnInfo.topPos = i;
                if (columnInfo.topPos < 1) {
                    break;
                }
                continue;
            }
            Rect localRect = imgItem.rect;
            if (Rect.intersects(localRect, visibleRect)) {
                addViewAt(picsIndex, imgItem);
                columnInfo.topPos = i;
            } else {
                if (localRect.top > visibleRect.top) {
                    columnInfo.topPos = i;
                } else {
                    break;
                }
            }
            if (columnInfo.topPos < 1) {
                break;
            }
        }
    }

    /**
     * Walks toward higher positions, starting after bottomPos, and attaches intersecting items. It
     * skips items whose bottom is still above the band's bottom and stops at the first item that
     * lies beyond the band. An unset bottomPos (-1) starts from topPos; a one-item column returns
     * early because fillUp already handled index 0.
     */
    void fillDown(ColumnPicsInfo columnInfo) {
        if (columnInfo.listIndexes.size() == 0) {
            return;
        }
        if (columnInfo.bottomPos == -1) {
            columnInfo.bottomPos = columnInfo.topPos;
        }
        if (columnInfo.listIndexes.size() == 1) {
            return;
        }
        while (columnInfo.bottomPos < columnInfo.listIndexes.size() - 1) {
            int index = columnInfo.listIndexes.get(columnInfo.bottomPos + 1).intValue();
            ImageItem imgItem = (ImageItem) adapter.getItem(index);
            if (imgItem == null) {
                FansLog.e(" fillDown mPictureAdapter getItem null");
                columnInfo.bottomPos++;
                continue;
            }
            Rect localRect = imgItem.rect;
            if (Rect.intersects(imgItem.rect, visibleRect)) {
                addViewAt(index, imgItem);
                columnInfo.bottomPos++;
            } else if (localRect.bottom < visibleRect.bottom) {
                columnInfo.bottomPos++;
            } else {
                break;
            }
        }
    }

    void addViewAt(int index, ImageItem imgItem) {
        View localView = childViewsByIndex.get(index, null);
        if (localView != null) {// already there!
            return;
        }
        if (localView == null) {
            // Positions under the cache limit reuse the view that addItem created and laid out;
            // the stored entry can be null for a padded slot, and then nothing is attached.
            if (index < childViews.size() && index < MAX_CHILD_COUNT) {
                localView = childViews.get(index);
            } else {
                View cacheView = null;
                if (recycledViews.size() != 0) {
                    // The first pooled view is passed to the adapter as its convert view, and it
                    // is taken out of the pool only when the adapter returns a view.
                    cacheView = recycledViews.getFirst();
                }
                localView = adapter.getView(index, cacheView, this);

                if (localView != null) {
                    if (recycledViews.size() != 0) {
                        recycledViews.removeFirst();
                    }
                    localView.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(imgItem.getLayoutHeight(), MeasureSpec.EXACTLY));
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(columnWidth, imgItem.getLayoutHeight());
                    localView.setLayoutParams(params);
                    Rect rect = imgItem.rect;
                    localView.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }

        if (localView != null) {
            ViewGroup.LayoutParams lp = localView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(columnWidth, imgItem.getLayoutHeight());
                FansLog.v(" addViewInto setLayoutParams params index " + index);
            }
            // addViewInLayout attaches the view without triggering a new layout pass; the view
            // already has its bounds from an earlier layout() call, which matters because onLayout
            // does nothing.
            addViewInLayout(localView, -1, lp);//不添加padding生效，直接重新添加会触发onLayout的重新执行
            childViewsByIndex.put(index, localView);
            layoutChanged = true;
        }
    }

    private void trimColumns() {
        for (int i = 0, len = columns.size(); i < len; ++i) {
            ColumnPicsInfo localColumnInfo = columns.get(i);
            trimTop(localColumnInfo);
            trimBottom(localColumnInfo);
        }
    }

    /**
     * Moves forward from topPos to bottomPos and detaches every item that no longer meets the
     * band. topPos is reassigned at each item that still intersects, so it ends at the last
     * visible index in the window.
     */
    private void trimTop(ColumnPicsInfo paramColumnInfo) {
        int i = paramColumnInfo.topPos;
        while (i != -1) {
            if (paramColumnInfo.topPos > paramColumnInfo.bottomPos) {
                return;
            }
            if (i > paramColumnInfo.bottomPos) {
                return;
            }
            if (!recycleIfOffscreen(
                    paramColumnInfo.listIndexes.get(i).intValue())) {
                paramColumnInfo.topPos = i;
            }
            i += 1;
        }
    }

    /**
     * Mirrors trimTop from bottomPos back down to topPos. bottomPos is reassigned at each
     * still-visible item, so it ends at the lowest visible index it reached.
     */
    private void trimBottom(ColumnPicsInfo paramColumnInfo) {
        int i = paramColumnInfo.bottomPos;
        while (i != -1) {
            if (paramColumnInfo.topPos > paramColumnInfo.bottomPos) {
                return;
            }
            if (i < paramColumnInfo.topPos) {
                return;
            }
            if (!recycleIfOffscreen(
                    paramColumnInfo.listIndexes.get(i).intValue())) {
                paramColumnInfo.bottomPos = i;
            }
            i -= 1;
        }
    }

    /**
     * Returns false while the item still meets the visible band. A null item counts as offscreen
     * with nothing to remove. Otherwise the position is dropped from the attached map, high
     * positions may refill the pool, the view is detached, and layoutChanged is set.
     */
    private boolean recycleIfOffscreen(int index) {
        ImageItem localImageItem = (ImageItem) adapter.getItem(index);
        if (localImageItem == null) {
            return true;
        }
        Rect localRect = localImageItem.rect;
        if (Rect.intersects(localRect, visibleRect)) {
            return false;
        }
        View localView = childViewsByIndex.get(index);
        childViewsByIndex.remove(index);
        if (index >= MAX_CHILD_COUNT) {
            if (recycledViews != null) {
                if (recycledViews.size() < RECYCLE_POOL_SIZE) {//小于复用池则继续放
                    recycledViews.addFirst(localView);
                }
            }
        }

        if (localView != null) {
            removeViewInLayout(localView);
        }
        layoutChanged = true;
        return true;
    }

    /**
     * The band starts at the scroll offset minus the parent's top, clamped to 0, and spans the
     * scroll view's measured height once it is known. For example, scroll 1200 with a parent top
     * of 200 and height 1920 gives top 1000 and bottom 2920. Without a scroll container, the band
     * is left unchanged.
     */
    private void updateVisibleRect() {
        if (scrollView != null) {
            visibleRect.top = scrollPosition - getParentTop();
            if (visibleRect.top < 0) {
                visibleRect.top = 0;
            }
            if (scrollView.getMeasuredHeight() > 0) {
                screenHeight = scrollView.getMeasuredHeight();
            }
            visibleRect.bottom = visibleRect.top + screenHeight;
        }
    }

    /**
     * 获取父布局的顶部位置
     *
     * @return 父布局的top
     */
    private int getParentTop() {
        ViewGroup vg = (ViewGroup) getParent();
        return vg.getTop();
    }

    /**
     * Children are never positioned here; addItem and addViewAt call layout() on each view
     * directly.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (columns == null || columns.size() == 0) {
            FansLog.e(" onMeasure  mColumnPicsInfoList null ");
            super.measure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The width is the two columns plus the gap, and the height is the tallest column, so the
        // enclosing scroll view can scroll over every item, including ones not attached.
        setMeasuredDimension(contentWidth, Math.max(contentHeight, 0));

    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Passes each currently attached child to the adapter's releaseImage; detached or cached views
     * are not visited, and an adapter must be set.
     */
    public void recycleChildren() {
        int recycledCount = getChildCount();
        for (int i = 0; i < recycledCount; i++) {
            View childView = getChildAt(i);
            adapter.releaseImage(childView);
        }
    }

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {

            // Only growth is handled: appendItems lays out positions from loadedCount up to the
            // new count. Passing scrollPosition + 1 gets past setWallScrollY's same-value check,
            // so the new items inside the band are attached. requestLayout then picks up the new
            // measured height.
            if (adapter != null && adapter.getCount() > 0) {
                appendItems(adapter.getCount());
                setWallScrollY(scrollPosition + 1);
                requestLayout();
            } else {
                FansLog.e(" onChanged mPictureAdapter null");
            }
            super.onChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    /**
     * 增加数据：为新增的数据项创建并排布View
     *
     * @param dataCount 数据长度
     */
    private void appendItems(int dataCount) {
        // A count that is not larger than loadedCount changes nothing, so removed or changed items
        // keep their earlier placement until reset.
        if (dataCount > loadedCount) {
            for (int i = loadedCount; i < dataCount; i++) {
                addItem(i);
            }
            contentHeight = columns.get(getMaxHeightIndexColumn()).height;
            loadedCount = dataCount;
            // Dereferences the scroll container, so setScrollContainer must have been called
            // before the first data change that adds items.
            scrollView.abortAnimation();
        }

    }

    /**
     * Besides storing the container used by updateVisibleRect and appendItems, it sets the
     * container's scrollSettled flag to true.
     */
    public void setScrollContainer(SnapPictureScrollView scrollView) {
        this.scrollView = scrollView;
        this.scrollView.scrollSettled = true;
    }
}
