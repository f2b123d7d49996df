/*
 * A GridView whose items can be reordered by a long-press drag when drag is enabled, and which
 * otherwise asks its DragAdapter to open a management dialog on long press. With drag on, a down
 * event seen in onInterceptTouchEvent records the touch point and installs a long-click listener.
 * That listener snapshots the pressed item into a bitmap, hides it and floats the copy in a
 * separate window through startDrag. Move events in onTouchEvent then reposition the floating copy
 * (onDrag) and, while no shift animation is running, slide the items in between by one cell
 * (onMove); the end of the last animation swaps the data in the adapter. Up or cancel removes the
 * floating window and has the adapter show the hidden item again.
 */
package com.huawei.fans.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.adapter.DragAdapter;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.FansCommon;

public class DragGrid extends GridView {
    static final String TAG = "DragGrid";
    /**
     * Sentinel compared with dragPosition in onTouchEvent; while dragPosition equals it, move, up
     * and cancel events get no drag handling.
     */
    private static final int FIXED_VIEW_POSITION = -1;
    public int dragPosition; // 即将拖动的item的索引
    /**
     * Down-event point in this view's coordinates, saved before any long press; subtracting an
     * item's left and top from it gives the grab offset inside that item.
     */
    public int windowX;
    public int windowY;
    /**
     * Floating snapshot added to the WindowManager; it is non-null only between startDrag and
     * stopDrag, and onTouchEvent drives a drag only while it is set.
     */
    private View dragImageView = null;
    /**
     * Adapter position of the cell under the finger, set by onMove and recomputed by onDrop.
     */
    private int dropPosition;
    /**
     * Position the dragged item's data currently occupies; it advances to dropPosition after each
     * exchange.
     */
    private int startPosition;
    /**
     * The neighbour being animated in the current pass of onMove's loop.
     */
    private int holdPosition;
    /**
     * Size of the dragged item in pixels; onMove divides the spacing by it to get translation
     * fractions.
     */
    private int itemHeight;
    private int itemWidth;
    /**
     * Grab offset inside the dragged item; subtracted from raw screen coordinates so the same
     * point of the floating copy stays under the finger.
     */
    private int win_view_x;
    private int win_view_y;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Defaults to 3 and is refreshed from getNumColumns on every onMeasure.
     */
    private int nColumns = 3;
    /**
     * True while a shift animation runs; onTouchEvent skips onMove until the remembered
     * animation's end handler clears it.
     */
    private boolean isMoving = false;
    /**
     * Scale of the floating window relative to the snapshot; a 100 x 80 px item gives a 120 x 96
     * px window.
     */
    private double dragScale = 1.2;
    private int mHorizontalSpacing = 15;
    private int mVerticalSpacing = 15;
    /**
     * Cleared on the first move and when a long click starts a drag; on up it is only logged.
     */
    private boolean mIsLongClick = true;
    private boolean isDragEnabled = false;
    /**
     * toString of the animation aimed at dropPosition; each end callback compares against it so
     * only one exchange runs per onMove.
     */
    private String mLastAnimationID;
    int mRows = 0;
    private Paint paint = null;
    /**
     * Measured size cached in onLayout; -1 until the first layout.
     */
    int mWidth = -1;
    int mHeight = -1;
    int mLeft = 0;
    int mTop = 0;
    /**
     * Cell height and width computed in onDraw while drag is off.
     */
    float deltaVerticalY = 0;
    float deltaVerticalX = 0;

    /**
     * All three constructors call init, so spacing and paint are set however the view is created.
     */
    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // Both spacings are converted from dip to pixels.
        mHorizontalSpacing = FansCommon.dip2px(context, mHorizontalSpacing);
        mVerticalSpacing = FansCommon.dip2px(context, mVerticalSpacing);
        // A 1 px stroke in mostly transparent black, passed only to drawDivider.
        paint = new Paint();
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0x25000000);
    }

    public boolean isDragEnabled() {
        return isDragEnabled;
    }

    /**
     * 开启和关闭拖动功能 设置为false时 可以去除边框 和拖动功能
     * @param isDragEnabled dragEnabled
     */
    public void setDragEnabled(boolean isDragEnabled) {
        // Listeners are swapped in onInterceptTouchEvent, so the change applies from the next
        // intercepted touch.
        this.isDragEnabled = isDragEnabled;
    }

    // 记录按下时的坐标，并设置长按监听
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;
        if (!isDragEnabled) {
            // 设置长按效果
            setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    FansLog.v("onItemLongClick position " + position);
                    boolean result = false;
                    // The cast requires the adapter to be a DragAdapter, otherwise a
                    // ClassCastException is thrown.
                    DragAdapter mDragAdapter = (DragAdapter) getAdapter();
                    if (null != mDragAdapter) {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        mDragAdapter.showPluginManageDialog(position);
                        result = true;
                    }
                    return result;
                }
            });
            result = super.onInterceptTouchEvent(ev);
        } else {
            // The touch point is kept in view coordinates for the in-item offset, and the drag
            // listener is bound to this down event so startDrag uses its raw screen position.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                windowX = (int) ev.getX();
                windowY = (int) ev.getY();
                setOnItemClickListener(ev);
            }
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is always passed on to GridView afterwards, whether or not a drag handled it.
        boolean result;
        if (!isDragEnabled) {
            result = super.onTouchEvent(ev);
        } else {
            // If we're not dragging anything, then we just want to process the
            // parent's implementation of touch events. We don't care about
            // capturing any touch events.
            if (null != dragImageView && dragPosition != FIXED_VIEW_POSITION) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        windowX = (int) ev.getX();
                        windowY = (int) ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Any move marks the gesture as a drag rather than a plain long press.
                        mIsLongClick = false;
                        onDrag(x, y, (int) ev.getRawX(), (int) ev.getRawY()); // 根据像素移动item
                        if (!isMoving) {
                            FansLog.v("not moving");
                        }
                        // Neighbours are shifted only when the finger is over a cell and the
                        // previous shift animation has finished.
                        int pointPosition = pointToPosition(x, y);
                        if (pointPosition != AdapterView.INVALID_POSITION) {
                            if (!isMoving) {
                                onMove(x, y);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        FansLog.v("ACTION_UP");
                        if (mIsLongClick) {
                            FansLog.v("event is LongClick");
                        }
                        // Up removes the floating copy, commits the drop at the finger's cell,
                        // then lets parents intercept again.
                        stopDrag();
                        onDrop(x, y);
                        requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Cancel removes the copy and re-shows the hidden item without exchanging
                        // any data.
                        stopDrag();
                        DragAdapter cancelAdapter = (DragAdapter) getAdapter();
                        cancelAdapter.setShowDropItem(true);
                        cancelAdapter.notifyDataSetChanged();
                        requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
            }
            result = super.onTouchEvent(ev);
        }
        return result;
    }

    /**
     * 绘制分割线。
     *
     * @param canvas 画布
     * @param paint paint
     * @param left 分割线的左边，自身坐标系
     * @param top 分割线的上边，自身坐标系
     * @param width 分割线的宽
     * @param height 分割线的高
     */
    private void drawDivider(Canvas canvas, Paint paint, int left, int top, int width, int height)
    {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by AT_MOST with a very large size, so the grid is measured
        // tall enough for all its rows instead of being limited by the parent's height.
        int mHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
        // Cached here because the column count is resolved during measuring; onLayout, onMove and
        // the long-click code read nColumns.
        nColumns = this.getNumColumns();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 在布局变化时，更新边界
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        // Row count from the child count: 7 children in 3 columns gives floor(8 / 3) = 2, and 8
        // children give floor(9 / 3) = 3.
        mRows = (int) Math.floor((getChildCount() + 1) / (double) nColumns);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isDragEnabled) {
            // Double division, so mRows of 0 yields Infinity rather than throwing; 600 px over 3
            // rows gives 200.
            deltaVerticalY = (float) (1 * mHeight / (double) mRows);
            deltaVerticalX = (float) (1 * mWidth / (double) nColumns);
            canvas.save();
            // save and restore keep any canvas changes made by drawDivider local to it.
            drawDivider(canvas, paint, this.mLeft, this.mTop, this.mWidth, this.mHeight);
            canvas.restore();
        }
    }

    /**
     * Asks the adapter to hide the drop item while the floating copy is visible; onDrop and cancel
     * turn it back on.
     */
    private void hideDropItem() {
        ((DragAdapter) getAdapter()).setShowDropItem(false);
    }

    public void onMove(int x, int y) {
        FansLog.v("OnMove  x " + x + " y  " + y);
        // pointToPosition returns an adapter position, or INVALID_POSITION (-1) when the point
        // falls outside any cell.
        int dPosition = pointToPosition(x, y);
        if (dPosition > -1) {
            if (dPosition == AdapterView.INVALID_POSITION || dPosition == dragPosition) {
                FansLog.v("OnMove  dPosition == dragPosition self item");
                return;
            }
            dropPosition = dPosition;

            // 同步 dragPosition 和 startPosition 的值
            if (dragPosition != startPosition) {
                dragPosition = startPosition;
            }

            int movecount;
            if (dragPosition != startPosition && dragPosition == dropPosition) {
                movecount = 0;
            } else {
                // Signed distance from the dragged slot to the target: dragging from 2 to 5 gives
                // 3, so items 3, 4 and 5 each step back one cell; dragging from 2 to 0 gives -2,
                // so items 1 and 0 step forward.
                movecount = dropPosition - dragPosition;
            }

            if (movecount != 0) {
                int movecount_abs = Math.abs(movecount);
                if (dPosition != dragPosition) {
                    ViewGroup moveViewGroup = (ViewGroup) getChildAt(dragPosition);
                    // The real item is hidden because the floating copy stands in for it during
                    // the drag.
                    moveViewGroup.setVisibility(View.INVISIBLE);

                    // Translations are fractions of the item's own size, so one cell step is 1
                    // plus spacing over size; 30 px spacing on a 200 px wide item gives 1.15 item
                    // widths.
                    float x_vlaue = (float) mHorizontalSpacing / itemWidth + 1;

                    float y_vlaue = (float) mVerticalSpacing / itemHeight + 1;

                    for (int i = 0; i < movecount_abs; i++) {
                        float to_x;
                        float to_y;
                        if (movecount > 0) {
                            // 需要前移
                            holdPosition = dragPosition + i + 1;
                            // Example with 3 columns and drag at 1: hold 2 shares row 0 and moves
                            // left one step; hold 3 is in row 1 with 3 % 3 == 0, so it moves up
                            // one row and right by 3 steps.
                            if (dragPosition / nColumns == (holdPosition / nColumns)) {
                                // 同一行。左移
                                to_x = -x_vlaue;
                                to_y = 0;
                            } else if (holdPosition % nColumns == 0) {
                                // 不同行。移到上一行末尾
                                to_x = x_vlaue * nColumns;
                                to_y = -y_vlaue;
                            } else {
                                // 不同行。左移
                                to_x = -x_vlaue;
                                to_y = 0;
                            }
                        } else {
                            // 需要后移
                            holdPosition = dragPosition - i - 1;
                            if (dragPosition / nColumns == (holdPosition / nColumns)) {
                                to_x = x_vlaue;
                                to_y = 0;
                            } else if ((holdPosition + 1) % nColumns == 0) {
                                to_x = -nColumns * x_vlaue;
                                to_y = y_vlaue;
                            } else {
                                to_x = x_vlaue;
                                to_y = 0;
                            }
                        }
                        ViewGroup moveViewGroup2 = (ViewGroup) getChildAt(holdPosition);
                        Animation moveAnimation = getMoveAnimation(to_x, to_y);
                        moveViewGroup2.startAnimation(moveAnimation);
                        // Only the animation of the item at dropPosition is remembered, so its end
                        // alone triggers the data exchange.
                        if (holdPosition == dropPosition) {
                            mLastAnimationID = moveAnimation.toString();
                        }
                        moveAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Every shifted item's animation sets this, but only the
                                // remembered animation's end clears it.
                                isMoving = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                FansLog.v("onAnimationEnd " + animation.toString());
                                // 只执行一次交换
                                if (animation.toString().equalsIgnoreCase(mLastAnimationID)) {
                                    DragAdapter mDragAdapter = (DragAdapter) getAdapter();
                                    // The exchange uses the positions from before the shift, then
                                    // both indexes move to the drop cell so the next onMove
                                    // measures from there.
                                    mDragAdapter.exchange(startPosition, dropPosition);
                                    startPosition = dropPosition;
                                    dragPosition = dropPosition;
                                    isMoving = false;
                                }
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * 创建移动动画
     *
     * @param toX 终点x坐标
     * @param toY 终点y坐标
     *
     */
    public Animation getMoveAnimation(float toX, float toY) {
        // Both deltas are RELATIVE_TO_SELF fractions of the item's size, and fillAfter keeps the
        // item at its end offset after the 300 ms run.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toY);
        mTranslateAnimation.setFillAfter(true);
        mTranslateAnimation.setDuration(300);
        return mTranslateAnimation;
    }

    // 停止拖动时，刷新界面
    private void onDrop(int x, int y) {
        FansLog.v("onDrop  x " + x + " y  " + y);
        // The drop cell comes from view coordinates of the up event.
        dropPosition = pointToPosition(x, y);
        FansLog.v("onDrop dropPosition " + dropPosition);
        DragAdapter mDragAdapter = (DragAdapter) getAdapter();
        // No exchange when the drop is outside any cell, on the start cell, or on the adapter's
        // last item; the adapter only refreshes then.
        if (dropPosition == INVALID_POSITION
                || startPosition == dropPosition
                || dropPosition == mDragAdapter.getCount() - 1) {
            FansLog.v("notifyDataSetChanged " + dropPosition);
            mDragAdapter.notifyDataSetChanged();
        } else {
            mDragAdapter.exchange(startPosition, dropPosition);
        }

        // Runs in both branches, so the hidden item is always shown again after a drop.
        mDragAdapter.setShowDropItem(true);
    }

    public void setOnItemClickListener(final MotionEvent ev) {
        // The listener keeps ev, the down event, so the floating copy starts at that event's raw
        // screen point rather than where the finger is at the long press.
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FansLog.v("onItemLongClick Position " + position);
                mIsLongClick = false;
                boolean result = false;
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                startPosition = position;
                dragPosition = position;
                if (startPosition > INVALID_POSITION) {
                    // The last child is never dragged; a long press on it returns false.
                    if (startPosition != getChildCount() - 1) {
                        // The item root must be a ViewGroup containing a TextView with id
                        // name_plugin, or the casts and lookup fail.
                        ViewGroup dragViewGroup = (ViewGroup) getChildAt(dragPosition
                                - getFirstVisiblePosition());
                        TextView dragTextView = (TextView) dragViewGroup.findViewById(R.id.name_plugin);
                        dragTextView.setSelected(true);
                        dragTextView.setEnabled(false);
                        itemHeight = dragViewGroup.getHeight();
                        itemWidth = dragViewGroup.getWidth();
                        int mod = getCount() % nColumns;
                        if (dragPosition != AdapterView.INVALID_POSITION) {
                            // 使用dragGridView的getChildAt方法获取到当前拖动时的添加的子模块，以及获取到一些想要的属性值
                            // win_view_x 和win_view_y 成员变量，后面在拖动图形的时候用到
                            win_view_x = windowX - dragViewGroup.getLeft();
                            win_view_y = windowY - dragViewGroup.getTop();
                            // 使用cache，而不用deecodeResouce的方式去获取最后要展现的图形。
                            dragViewGroup.destroyDrawingCache();
                            dragViewGroup.setDrawingCacheEnabled(true);
                            Bitmap bitmap = Bitmap.createBitmap(dragViewGroup.getDrawingCache());
                            // 开始在屏幕上模拟拖动。
                            startDrag(bitmap, (int) ev.getRawX(), (int) ev.getRawY());
                            hideDropItem();
                            dragViewGroup.setVisibility(View.INVISIBLE);
                            isMoving = false;
                            // 下面的语句拒绝父节点拦截对触屏事件的处理
                            requestDisallowInterceptTouchEvent(true);
                            // Returning true consumes the long press, so no item click follows it.
                            result = true;
                            FansLog.v("onItemLongClick A");
                        } else {
                            FansLog.v("onItemLongClick B");
                        }
                    }
                }

                return result;
            }
        });
    }

    // 准备拖动，初始化拖动视图
    @SuppressLint("ResourceAsColor")
    public void startDrag(Bitmap dragBitmap, int x, int y) {
        FansLog.v("startDrag");
        // Removes any previous floating copy first, so at most one drag window exists.
        stopDrag();
        windowParams = new WindowManager.LayoutParams();
        // 相对于父元素的布局情况
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 这个时候是相对于拖动图形的。不能直接拿点击时候的x,y坐标
        windowParams.x = x - win_view_x;
        windowParams.y = y - win_view_y;
        windowParams.width = (int) (dragScale * dragBitmap.getWidth());
        windowParams.height = (int) (dragScale * dragBitmap.getHeight());
        // Not focusable and not touchable, so touches keep reaching the grid beneath; layout in
        // screen lets x and y match getRawX and getRawY.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // 图片之外的其他地方透明
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(dragBitmap);
        windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        // The window stays until stopDrag removes it through the same windowManager.
        windowManager.addView(imageView, windowParams);
        dragImageView = imageView;
    }

    /**
     * 移除拖动的图像
     */
    private void stopDrag() {
        FansLog.v("stopDrag");
        // Does nothing when no copy floats, so it can run both before starting and on up or
        // cancel.
        if (dragImageView == null) {
            return;
        }
        windowManager.removeView(dragImageView);
        dragImageView = null;
    }

    private void onDrag(int x, int y, int rawX, int rawY) {
        if (dragImageView == null) {
            return;
        }
        // Alpha is applied on each move, so the copy turns translucent once the finger moves; the
        // window then follows the raw point minus the grab offset.
        windowParams.alpha = 0.6f;
        windowParams.x = rawX - win_view_x;
        windowParams.y = rawY - win_view_y;
        windowManager.updateViewLayout(dragImageView, windowParams); // 更新图像的位置
    }


}
