/*
 * Lays out adapter-supplied picture items in two equal columns, waterfall style, and keeps only
 * the item views that intersect the scroll viewport attached as children. When the adapter reports
 * new data, loadItems creates and measures a view for each new position and places it in the
 * shorter column, storing its bounds in the item's rect. setWallScrollY then turns the scroll
 * position into a visible rect, detaches views that left it and walks each column up and down to
 * attach views that entered it. Views for the first 300 positions stay cached by position; later
 * ones pass through a small pool used as convert views. setScrollContainer has to run before data
 * arrives, because loadItems calls the scroll view without a null check.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;

public class PicsContainerLayout extends ViewGroup {

    static final String TAG = "PicsContainerLayout";
    /**
     * Width of one column in pixels, derived from the screen width in readDimensions or
     * setAdapter.
     */
    int columnWidth = 0;
    private int horizontalSpace;
    private int verticalSpace;
    int contentWidth = 0;
    /**
     * Starts as the screen height and is replaced by the scroll view's measured height once that
     * is positive.
     */
    int viewportHeight = 0;
    Context mContext;
    private ArrayList<ColumnInfo> columns;
    /**
     * Holds views by adapter position for positions below MAX_CACHED_COUNT; add(index, child)
     * inserts at the position, so positions must arrive in ascending order.
     */
    private ArrayList<View> childViews;
    /**
     * Adapter positions whose views are currently attached; addViewInto checks it so a position is
     * never attached twice.
     */
    private SparseArray<View> visibleViews;
    /**
     * Detached views for positions of at least MAX_CACHED_COUNT, capped at MAX_RECYCLED_COUNT and
     * offered to the adapter as convert views.
     */
    private LinkedList<View> recycledViews;
    /**
     * Viewport in this layout's own coordinates, used to decide which item rects get attached
     * views.
     */
    private Rect visibleRect;
    /**
     * Starts at -1 so the first call to setWallScrollY(scrollY + 1), with a position of 0, differs
     * from it and runs a full pass.
     */
    private int scrollY = -1;
    private WaterfallAdapter adapter = null;
    private static final int MAX_CACHED_COUNT = 300;
    private static final int MAX_RECYCLED_COUNT = 8;
    private SnapPictureScrollView scrollView;
    int loadedCount = 0;
    boolean needsRedraw = false;
    /**
     * Stays false until the first fill, so the first pass only attaches views and detaches none.
     */
    boolean hasFilled = false;
    /**
     * Height of the tallest column, -1 until items are loaded.
     */
    int contentHeight = -1;

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only positions beyond loadedCount are built. Passing scrollY + 1 makes the value
            // differ from the stored one, which forces the visible pass, and moves the stored
            // position down one pixel; after a reset, -1 becomes 0.
            if (adapter != null && adapter.getCount() > 0) {
                loadItems(adapter.getCount());
                setWallScrollY(scrollY + 1);
                requestLayout();
            } else {
                FansLog.e(" onChanged mSnapPicsAdapter null");
            }
            super.onChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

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
     * The column list always holds two entries, and every loop over columns is bounded by 2.
     */
    public void init(Context context) {
        mContext = context;
        readDimensions();
        visibleRect = new Rect();
        visibleRect.right = contentWidth;
        visibleRect.left = getLeft();
        // The background colour is set only when judgeEmui3 returns false.
        if (!PluginBaseApplication.judgeEmui3(context)) {
            int color = mContext.getResources().getColor(R.color.snapshot_background_color);
            setBackgroundColor(color);
        }
        columns = new ArrayList<ColumnInfo>();
        for (int i = 0; i < 2; i++) {
            ColumnInfo columnInfo = new ColumnInfo();
            columns.add(columnInfo);
        }
        childViews = new ArrayList<View>(MAX_CACHED_COUNT);
        visibleViews = new SparseArray<View>();
        recycledViews = new LinkedList<View>();
    }

    private void readDimensions() {
        Resources resources = mContext.getResources();
        verticalSpace = (int) resources.getDimension(R.dimen.pic_layout_vertical_space);
        horizontalSpace = (int) resources.getDimension(R.dimen.pic_layout_horizontal_space);
        int paddingLeft = (int) resources.getDimension(R.dimen.pic_layout_margin_left);
        int paddingRight = (int) resources.getDimension(R.dimen.pic_layout_margin_right);
        int screenWidth = FansCommon.getScreenWidth(mContext);
        int screenHeight = FansCommon.getScreenHeight(mContext);
        // Two columns separated by one horizontal gap
        columnWidth = (int) ((screenWidth - paddingLeft - paddingRight - horizontalSpace * 1) / 2.0);
        // Example: a 1080 px screen with 24 px margins on each side and a 12 px gap gives (1080 -
        // 48 - 12) / 2 = 510 per column and 510 * 2 + 12 = 1032 in total.
        contentWidth = columnWidth * 2 + horizontalSpace * 1;

        viewportHeight = screenHeight;
    }

    /**
     * Repeats the readDimensions arithmetic using getContext() and builds a fresh visible rect.
     * Any previous adapter is unregistered and the layout is reset before the new one is
     * registered, and notifyDataSetChanged then drives onChanged to load every item.
     */
    public void setAdapter(WaterfallAdapter baseAdapter) {
        Resources resources = mContext.getResources();
        verticalSpace = (int) resources.getDimension(R.dimen.pic_layout_vertical_space);
        horizontalSpace = (int) resources.getDimension(R.dimen.pic_layout_horizontal_space);
        int paddingLeft = (int) resources.getDimension(R.dimen.pic_layout_margin_left);
        int paddingRight = (int) resources.getDimension(R.dimen.pic_layout_margin_right);
        int screenWidth = FansCommon.getScreenWidth(getContext());
        int screenHeight = FansCommon.getScreenHeight(getContext());
        columnWidth = (int) ((screenWidth - paddingLeft - paddingRight - horizontalSpace * 1) / 2.0);
        contentWidth = columnWidth * 2 + horizontalSpace * 1;
        viewportHeight = screenHeight;
        visibleRect = new Rect();
        visibleRect.right = contentWidth;
        visibleRect.left = getLeft();

        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
            reset();
        }

        adapter = baseAdapter;
        adapter.registerDataSetObserver(dataSetObserver);
        adapter.notifyDataSetChanged();
    }

    /**
     * Detaches all children and returns the scroll position, load count and column bookkeeping to
     * their start values, so the next data change rebuilds everything from position 0.
     */
    void reset() {
        removeAllViewsInLayout();
        scrollY = -1;
        loadedCount = 0;
        if (columns != null) {
            columns.clear();
        }
        columns = new ArrayList<ColumnInfo>();
        for (int i = 0; i < 2; i++) {
            ColumnInfo columnInfo = new ColumnInfo();
            columns.add(columnInfo);
        }
        // Both branches leave an empty list, either by clearing the existing one or by allocating
        // a new one.
        if (childViews != null && childViews.size() != 0) {
            childViews.clear();
        } else {
            childViews = new ArrayList<View>(MAX_CACHED_COUNT);
        }

        if (recycledViews != null && recycledViews.size() != 0) {
            recycledViews.clear();
        } else {
            recycledViews = new LinkedList<View>();
        }

        if (visibleViews != null && visibleViews.size() != 0) {
            visibleViews.clear();
        } else {
            visibleViews = new SparseArray<View>();
        }
    }

    /**
     * Asks the adapter for a fresh view with a null convert view, then measures it and lays it out
     * at its computed rect without attaching it. Positions below MAX_CACHED_COUNT are kept in
     * childViews. A later position's view goes to the pool only while the pool is under its cap;
     * otherwise it is dropped and addViewInto recreates it.
     */
    public void addItem(int index) {
        if (adapter != null) {
            ImageItem item = (ImageItem) adapter.getItem(index);
            if (item == null) {
                FansLog.e(" addNewData item null");
            } else {
                View child = adapter.getView(index, null, this);
                if (child != null) {
                    measureItem(child, item, index);
                    Rect rect = item.rect;
                    child.layout(rect.left, rect.top, rect.right, rect.bottom);
                    if (index < MAX_CACHED_COUNT) {
                        childViews.add(index, child);
                    } else {
                        if (recycledViews != null && (recycledViews.size() < MAX_RECYCLED_COUNT)) {
                            recycledViews.addFirst(child);
                        }
                    }
                }
            }
        }
    }

    /**
     * The child is measured at exactly the column width with an unspecified height, so it reports
     * its natural height. That height becomes layoutHeight before column placement, and the layout
     * params are then pinned to that exact size.
     */
    private void measureItem(View childView, ImageItem imageItem, int index) {
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            childView.setLayoutParams(layoutParams);
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        int height = layoutParams.height;
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        childView.measure(childWidthSpec, childHeightSpec);
        imageItem.layoutHeight = childView.getMeasuredHeight();
        placeInColumn(imageItem, index);
        layoutParams.width = columnWidth;
        layoutParams.height = imageItem.layoutHeight;
        childView.setLayoutParams(layoutParams);
    }

    // Appends the item to the currently shortest column and computes its bounds
    private void placeInColumn(ImageItem imgItem, int index) {
        int minColumnIndex = getMinHeightIndexColumn();
        ColumnInfo localColumnInfo = columns.get(minColumnIndex);
        localColumnInfo.itemIndices.add(index);
        // Example: in column 1, with a column width of 510 and a gap of 12, the left edge is 510 +
        // 12 = 522. Column 0 always starts at 0.
        int imageLeft = columnWidth * minColumnIndex + horizontalSpace * minColumnIndex;
        int imageTop = localColumnInfo.height;
        Rect rect = imgItem.rect;
        rect.left = imageLeft;
        rect.top = imageTop;
        rect.right = columnWidth + imageLeft;
        rect.bottom = imgItem.getLayoutHeight() + imageTop;
        // The next item's top includes the vertical gap. For example, top 0 and layoutHeight 300
        // give a bottom of 300 and a column height of 312.
        localColumnInfo.height = rect.bottom + verticalSpace;
    }

    /**
     * The comparison is strict, so when both heights are equal, column 0 wins; with two empty
     * columns, the first item therefore goes left.
     */
    int getMinHeightIndexColumn() {
        int i = Integer.MAX_VALUE;
        int j = 0;
        for (int k = 0; k < 2; k++) {
            ColumnInfo localColumnInfo = columns.get(k);
            if (localColumnInfo.height < i) {
                i = localColumnInfo.height;
                j = k;
            }
        }
        return j;
    }

    /**
     * Also resolves ties to column 0; only the height of the returned column is used, to set
     * contentHeight.
     */
    int getMaxHeightIndexColumn() {
        int i = Integer.MIN_VALUE;
        int j = 0;
        for (int k = 0; k < 2; k++) {
            ColumnInfo localColumnInfo = columns.get(k);
            if (localColumnInfo.height > i) {
                i = localColumnInfo.height;
                j = k;
            }
        }
        return j;
    }

    /**
     * The order matters: the rect is updated first, views that left it are detached, and columns
     * are filled. invalidate runs only if a view was attached or detached.
     */
    public void setWallScrollY(int pos) {
        if (pos == scrollY || adapter == null) {
            return;
        }
        needsRedraw = false;
        scrollY = pos;
        updateVisibleRect();

        if (hasFilled) {
            recycleOffscreen();
        }

        fillColumns();

        if (needsRedraw) {
            invalidate(visibleRect);
        }
    }

    private void fillColumns() {
        hasFilled = true;
        // Each column is walked independently, first toward earlier positions and then toward
        // later ones.
        for (int i = 0; i < 2; i++) {
            ColumnInfo localColumnInfo = columns.get(i);
            fillUp(localColumnInfo);
            fillDown(localColumnInfo);
        }
    }

    // Adds views for items above the column's top visible index that intersect the visible area
    void fillUp(ColumnInfo columnInfo) {
        if (columnInfo.itemIndices == null || columnInfo.itemIndices.size() == 0) {
            return;
        }
        do {
            // topIndex is clamped to at least 1, so nextTopPos is never negative. The loop ends
            // once topIndex reaches 0.
            if (columnInfo.topIndex < 1) {
                columnInfo.topIndex = 1;
            }
            int nextTopPos = columnInfo.topIndex - 1;
            int i = columnInfo.itemIndices.get(nextTopPos).intValue();
            ImageItem imgItem = (ImageItem) adapter.getItem(i);
            if (imgItem == null) {
                FansLog.e(" fillUp mSnapPicsAdapter getItem null");
                columnInfo.topIndex = nextTopPos;
                continue;
            }
            Rect localRect = imgItem.rect;
            if (Rect.intersects(localRect, visibleRect)) {
                addViewInto(i, imgItem);
                columnInfo.topIndex = nextTopPos;
            } else {
                // A rect that does not intersect but starts below the visible top lies below the
                // viewport, so the walk continues upward. The first item found above the viewport
                // stops it.
                if (localRect.top > visibleRect.top) {
                    columnInfo.topIndex = nextTopPos;
                } else {
                    break;
                }
            }
        } while (columnInfo.topIndex >= 1);

    }

    // Adds views for items below the column's bottom visible index that intersect the visible area
    void fillDown(ColumnInfo columnInfo) {
        if (columnInfo.itemIndices.size() == 0) {
            return;
        }
        // A bottomIndex of -1 is treated as unset and starts from topIndex.
        if (columnInfo.bottomIndex == -1) {
            columnInfo.bottomIndex = columnInfo.topIndex;
        }
        if (columnInfo.itemIndices.size() == 1) {
            return;
        }
        while (columnInfo.bottomIndex < columnInfo.itemIndices.size() - 1) {
            int i = columnInfo.itemIndices.get(columnInfo.bottomIndex + 1).intValue();
            ImageItem imgItem = (ImageItem) adapter.getItem(i);
            if (imgItem != null) {
                Rect localRect = imgItem.rect;
                if (Rect.intersects(imgItem.rect, visibleRect)) {
                    addViewInto(i, imgItem);
                    columnInfo.bottomIndex += 1;
                    continue;
                }
                // A non-intersecting rect whose bottom is above the visible bottom lies above the
                // viewport, so the walk moves past it. The first item below the viewport ends the
                // walk.
                if (localRect.bottom < visibleRect.bottom) {
                    columnInfo.bottomIndex += 1;
                    continue;
                }
                break;
            }
            FansLog.e(" fillDown mSnapPicsAdapter getItem null");
            columnInfo.bottomIndex += 1;
        }
    }

    /**
     * Children are positioned with their item rects when created in addItem or attached in
     * addViewInto, so the layout pass has nothing to place.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Rereads the dimensions and rebuilds from scratch; the adapter must already be set, since it
     * is registered again unconditionally.
     */
    public void refresh() {
        readDimensions();
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
            reset();
        }
        adapter.registerDataSetObserver(dataSetObserver);
        adapter.notifyDataSetChanged();
    }

    void addViewInto(int index, ImageItem imgItem) {
        View view = null;
        View localView = visibleViews.get(index, null);
        if (localView != null) {
            return;
        }

        // Cached views were already measured and laid out in addItem, so they are attached as they
        // are.
        if (index < childViews.size() && index < MAX_CACHED_COUNT) {
            view = childViews.get(index);
        } else {
            // Reuse a recycled view as the convert view when one is available
            if (recycledViews.size() != 0) {
                view = recycledViews.getFirst();
            }
            view = adapter.getView(index, view, this);

            if (view != null) {
                // The pooled view is removed only after the adapter returns a non-null view, since
                // getView may have reused it.
                if (recycledViews.size() != 0) {
                    recycledViews.removeFirst();
                }
                // Height is forced to the stored layoutHeight rather than remeasured, so the view
                // matches the rect used for placement.
                view.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(imgItem.getLayoutHeight(), MeasureSpec.EXACTLY));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(columnWidth, imgItem.getLayoutHeight());
                view.setLayoutParams(params);
                Rect rect = imgItem.rect;
                view.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(columnWidth, imgItem.getLayoutHeight());
                FansLog.v(" addViewInto setLayoutParams params index " + index);
            }
            // addViewInLayout appends the child without requesting a new layout pass, which fits
            // because its bounds are already set.
            addViewInLayout(view, -1, params);
            visibleViews.put(index, view);
            needsRedraw = true;
        }
    }

    private void recycleOffscreen() {
        int len = columns.size();
        for (int i = 0; i < len; i++) {
            ColumnInfo localColumnInfo = columns.get(i);
            recycleTop(localColumnInfo);
            recycleBottom(localColumnInfo);
        }
    }

    /**
     * Walks from topIndex to bottomIndex, detaching hidden items. Each still-visible position
     * overwrites topIndex, so it ends at the last visible position in the range walked. An index
     * of -1 skips the walk.
     */
    private void recycleTop(ColumnInfo paramColumnInfo) {
        for (int i = paramColumnInfo.topIndex; i != -1
                && paramColumnInfo.topIndex <= paramColumnInfo.bottomIndex && i <= paramColumnInfo.bottomIndex; ++i) {
            if (recycleIfHidden(paramColumnInfo.itemIndices.get(i).intValue()) == false) {
                paramColumnInfo.topIndex = i;
            }
        }
    }

    /**
     * Mirrors recycleTop from the bottom. bottomIndex ends at the lowest still-visible position at
     * or above the current topIndex.
     */
    private void recycleBottom(ColumnInfo paramColumnInfo) {
        for (int i = paramColumnInfo.bottomIndex; i != -1
                && paramColumnInfo.topIndex <= paramColumnInfo.bottomIndex && i >= paramColumnInfo.topIndex; --i) {
            if (recycleIfHidden(paramColumnInfo.itemIndices.get(i).intValue()) == false) {
                paramColumnInfo.bottomIndex = i;
            }
        }
    }

    // Removes the item's view when it lies outside the visible area; returns false if it is still visible
    private boolean recycleIfHidden(int index) {
        boolean z = true;
        ImageItem localImageItem = (ImageItem) adapter.getItem(index);
        // An item the adapter no longer returns counts as hidden, and no view is touched.
        if (localImageItem == null) {
            return z;
        }
        Rect localRect = localImageItem.rect;
        if (!Rect.intersects(localRect, visibleRect)) {
            View localView = visibleViews.get(index);
            visibleViews.remove(index);
            // Only positions of at least MAX_CACHED_COUNT feed the pool; cached views remain in
            // childViews for reuse.
            if (index >= MAX_CACHED_COUNT && (recycledViews != null)) {
                if (recycledViews.size() < MAX_RECYCLED_COUNT) {
                    recycledViews.addFirst(localView);
                }
            }
            if (localView != null) {
                removeViewInLayout(localView);
            }
            needsRedraw = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Example: with the scroll position at 800 and a parent top of 200, the top is 600; with a
     * viewport of 1920, the bottom is 2520. A negative result is clamped to 0.
     */
    private void updateVisibleRect() {
        if (scrollView == null) {
            return;
        }
        visibleRect.top = scrollY - getParentTop();
        if (visibleRect.top < 0) {
            visibleRect.top = 0;
        }
        if (scrollView.getMeasuredHeight() > 0) {
            viewportHeight = scrollView.getMeasuredHeight();
        }
        visibleRect.bottom = visibleRect.top + viewportHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (columns == null || columns.size() == 0) {
            FansLog.e(" onMeasure  mColumnPicsInfoList null ");
            super.measure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The incoming specs are ignored. The size is the two columns plus the gap, and the height
        // of the tallest column, which counts as 0 until items are loaded.
        setMeasuredDimension(contentWidth, Math.max(contentHeight, 0));

    }

    /**
     * Returns the parent's top in its own parent's coordinates, and assumes that the parent is a
     * ViewGroup.
     */
    public int getParentTop() {
        ViewGroup view = (ViewGroup) this.getParent();
        int t = view.getTop();
        return t;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Asks the adapter to cancel any pending image load for each attached child, so an adapter
     * must be set.
     */
    public void releaseViews() {
        View view;
        int len = getChildCount();
        for (int i = 0; i < len; ++i) {
            view = getChildAt(i);
            adapter.cancelImageLoad(view);
        }
    }

    /**
     * Builds only the new range. For example, with loadedCount at 20 and a count of 30, positions
     * 20 through 29 are added. contentHeight then becomes the tallest column's height, which
     * includes its trailing vertical gap.
     */
    private void loadItems(int count) {
        if (count <= loadedCount) {
            return;
        }
        for (int i = loadedCount; i < count; i++) {
            addItem(i);
        }
        contentHeight = columns.get(getMaxHeightIndexColumn()).height;
        loadedCount = count;
        // Stops any scroll animation in progress once new content has extended the height.
        scrollView.abortAnimation();
    }

    public void setScrollContainer(SnapPictureScrollView scrollView) {
        this.scrollView = scrollView;
        // Marks the scroll container as idle when it is attached.
        this.scrollView.mScrollIdle = true;
    }

    public static interface OnItemClickListener {
        void onItemClick(PicsContainerLayout parent, View view, int position, long id);
    }

    public static interface OnItemLongClickListener {
        boolean onItemLongClick(PicsContainerLayout paramWaterFallContainer, View paramView, int paramInt, long paramLong);
    }
}
