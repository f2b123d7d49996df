/*
 * Draws a 3x3 prize board on top of an ImageView and reacts to presses on its center button.
 * onSizeChanged splits the view into square cells a third of its shorter side. buildCells lays the
 * eight ring cells out clockwise from the top-left, with the button at index 8. onDraw paints cell
 * backgrounds, prize icons and labels from mData, prizeBitmaps, mPosition, pressed and price. A
 * release inside the button asks the listener's canStart whether later releases may do so again;
 * startSpin runs a ValueAnimator whose update and state listeners are built with this view, and
 * setPosition redraws the board whenever the highlighted cell changes.
 */
package com.huawei.fans.module.petalshop.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.module.petalshop.bean.PetalShopRaffleBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger5;
import androidx.annotation.Nullable;
import unnamed.RaffleAnimatorListener;
import unnamed.RaffleAnimatorStateListener;
import unnamed.RaffleViewClickListener;
import unnamed.ScreenUtils;

@SuppressLint("AppCompatCustomView")
public class RaffleView extends ImageView {
    /**
     * Side of one square cell in pixels, a third of the shorter view side; it stays 0 until
     * onSizeChanged runs.
     */
    public int cellSize;//单元格尺寸
    public float strokeWidth = 5;//画笔宽度
    /**
     * Nine cell bounds, rebuilt on every size change: indices 0 to 7 run clockwise around the ring
     * from the top-left corner, and index 8 is the center draw button.
     */
    public ArrayList<RectF> cellRects;//存储单元格的位置信息
    public Paint mPaint; //画笔
    /**
     * Set when a press starts inside the button and cleared on release; only while it is set can a
     * release reach canStart.
     */
    public boolean touched = false;//是否触摸
    /**
     * Full laps of the eight ring cells added to the animator's end value in startSpin.
     */
    public int spinLoops = 5;//转动次数
    public OnLuckPanAnimEndListener luckPanListener;//监听
    /**
     * Ring index drawn with the highlighted background; -1 matches no cell, so nothing is
     * highlighted.
     */
    public int mPosition = -1;//当前停留位置
    /**
     * Offset past the last full lap at which the spin's end value lands.
     */
    public int luckNum = 0;// 最终位置
    public List<PetalShopRaffleBean> mData;//奖品数据
    public int duration = 6000;//动画持续时长
    /**
     * Start value of the next spin animator, changed through the static setAnimStart.
     */
    public int animStart = 1;
    public SmartRefreshLayout smartRefreshLayout;
    public JudgeNestedScrollView scrollView;
    /**
     * Downloaded icons for goods types 1 and 2, one slot per ring index 0 to 7, filled through
     * setPrizeBitmap.
     */
    public Bitmap[] prizeBitmaps;
    /**
     * Cost of one draw, shown on the center button.
     */
    public int price = 0;
    public Context context;

    public void reset(){

    }
    public RaffleView(Context context) {
        this(context, null);
        this.context = context;
        mData = new ArrayList<>();
        init();
    }

    public RaffleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        mData = new ArrayList<>();
        init();
    }

    public RaffleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mData = new ArrayList<>();
        init();
    }


    //toDp
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Lets onDraw run drawCellBorders on the first frame only.
     */
    public boolean firstDraw = true;


    //存着标签的数组
    public String[] cellLabels = {"1花瓣", "2", "3花瓣", "4", "5花瓣",  "6", "7花瓣", "8花瓣", "2花瓣/次"};
    /**
     * Gates the canStart call on release; init sets it to true, and afterwards it holds canStart's
     * answer or the value passed to setClick.
     */
    public boolean clickable = false;//控制是否可点击

    //绘制奖品
    private void drawPrizes(Canvas canvas) {
        // Each pass redraws all nine cells from scratch. The highlighted cell gets the full-size
        // ic_prize_bg mipmap, and other ring cells get a background shrunk by 10 dp wide and 7 dp
        // tall and shifted 5 dp right and down. Cell 8 gets the draw button, which grows to full
        // size while pressed.
        Paint paint = new Paint();
        this.mPaint.setAntiAlias(true);
        for (int i = 0; i < cellRects.size(); i++) {
            RectF cellRect = cellRects.get(i);
            // Built-in icons are half a cell wide, so starting a quarter cell above and left of
            // the center centers them; with cellSize 200 the corner is 50 px from the center on
            // each axis, and cellSize / 4 is integer division.
            float itemLeft = cellRect.centerX() - cellSize / 4;
            float itemTop = cellRect.centerY() - cellSize / 4;
            if (mPosition == i) {//停留位置的时候
                //停留格子
                Bitmap itemBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_prize_bg);
                Bitmap scaledItemBitmap = Bitmap.createScaledBitmap(itemBitmap, cellSize, cellSize, false);//创建的位图
                canvas.drawBitmap(scaledItemBitmap, cellRect.centerX() - cellSize / 2, cellRect.centerY() - cellSize / 2, paint);
                //绘制奖品图标
                if (mData.size() > 0 && mData.get(i) != null) {
                    // Goods types 1 and 2 show their downloaded icon, type 3 the petal icon and
                    // type 4 the empty-prize icon; any other type leaves the cell without an icon.
                    if (mData.get(i).getGoods_type() == 1 || mData.get(i).getGoods_type() == 2) {

                        // A downloaded icon is drawn at its own pixel size from the same corner,
                        // unlike the built-in icons scaled to half a cell; an empty slot falls
                        // back to ic_huafans_diable.
                        if(prizeBitmaps[i]!=null){
                            canvas.drawBitmap(prizeBitmaps[i], itemLeft, itemTop, paint);
                        }else {
                            Bitmap itemBitmapOK = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_huafans_diable);
                            Bitmap scaledItemBitmapOK = Bitmap.createScaledBitmap(itemBitmapOK, cellSize / 2, cellSize / 2, false);//创建的位图
                            canvas.drawBitmap(scaledItemBitmapOK, itemLeft, itemTop, paint);
                        }


                    } else if (mData.get(i).getGoods_type() == 3) {//花瓣
                        Bitmap itemBitmap2 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_petal_icon);
                        Bitmap scaledItemBitmap2 = Bitmap.createScaledBitmap(itemBitmap2, cellSize / 2, cellSize / 2, false);//创建的位图
                        canvas.drawBitmap(scaledItemBitmap2, itemLeft, itemTop, paint);
                    } else if (mData.get(i).getGoods_type() == 4) {//空号
                        Bitmap itemBitmap2 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_empty_prize);
                        Bitmap scaledItemBitmap2 = Bitmap.createScaledBitmap(itemBitmap2, cellSize / 2, cellSize / 2, false);//创建的位图
                        canvas.drawBitmap(scaledItemBitmap2, itemLeft, itemTop, paint);
                    }
                } else {
                    // An empty mData or a null entry for this cell gets the fallback icon.
                    Bitmap itemBitmap2 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_huafans_diable);
                    Bitmap scaledItemBitmap2 = Bitmap.createScaledBitmap(itemBitmap2, cellSize / 2, cellSize / 2, false);//创建的位图
                    canvas.drawBitmap(scaledItemBitmap2, itemLeft, itemTop, paint);
                }
            } else {
                //非停留位置
                if (i == 8) {//抽奖位置
                    // The center cell is the draw button and gets no prize icon; pressed swaps the
                    // shrunk, offset button for a full-size one centered in the cell.
                    Bitmap itemBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_raffle_button);
                    Bitmap scaledItemBitmap = Bitmap.createScaledBitmap(itemBitmap, pressed ? cellSize : cellSize - dpToPx(context, 10), pressed ? cellSize : cellSize - dpToPx(context, 7), false);//创建的位图
                    canvas.drawBitmap(scaledItemBitmap, (pressed ? cellRect.centerX() : cellRect.centerX() + dpToPx(context, 5)) - cellSize / 2, (pressed ? cellRect.centerY() : cellRect.centerY() + dpToPx(context, 5)) - cellSize / 2, paint);
                } else {//非抽奖位置
                    Bitmap itemBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_prize_bg);
                    Bitmap scaledItemBitmap = Bitmap.createScaledBitmap(itemBitmap, cellSize - dpToPx(context, 10), cellSize - dpToPx(context, 7), false);//创建的位图
                    canvas.drawBitmap(scaledItemBitmap, cellRect.centerX() + dpToPx(context, 5) - cellSize / 2, cellRect.centerY() + dpToPx(context, 5) - cellSize / 2, paint);
                    // Icon choice here matches the highlighted branch above.
                    if (mData.size() > 0 && mData.get(i) != null) {
                        if (mData.get(i).getGoods_type() == 1 || mData.get(i).getGoods_type() == 2) {

                            if(prizeBitmaps[i]!=null){
                                canvas.drawBitmap(prizeBitmaps[i], itemLeft, itemTop, paint);
                            }else {
                                Bitmap itemBitmapOK = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_huafans_diable);
                                Bitmap scaledItemBitmapOK = Bitmap.createScaledBitmap(itemBitmapOK, cellSize / 2, cellSize / 2, false);//创建的位图
                                canvas.drawBitmap(scaledItemBitmapOK, itemLeft, itemTop, paint);
                            }
                        } else if (mData.get(i).getGoods_type() == 3) {//花瓣
                            Bitmap itemBitmap2 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_petal_icon);
                            Bitmap scaledItemBitmap2 = Bitmap.createScaledBitmap(itemBitmap2, cellSize / 2, cellSize / 2, false);//创建的位图
                            canvas.drawBitmap(scaledItemBitmap2, itemLeft, itemTop, paint);
                        } else if (mData.get(i).getGoods_type() == 4) {//空号
                            Bitmap itemBitmap2 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_empty_prize);
                            Bitmap scaledItemBitmap2 = Bitmap.createScaledBitmap(itemBitmap2, cellSize / 2, cellSize / 2, false);//创建的位图
                            canvas.drawBitmap(scaledItemBitmap2, itemLeft, itemTop, paint);
                        }
                    } else {
                        Bitmap itemBitmap2 = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_huafans_diable);
                        Bitmap scaledItemBitmap2 = Bitmap.createScaledBitmap(itemBitmap2, cellSize / 2, cellSize / 2, false);//创建的位图
                        canvas.drawBitmap(scaledItemBitmap2, itemLeft, itemTop, paint);
                    }
                }
            }
        }
    }

    private void init() {
        this.clickable = true;
        // Paint flag 1 is anti-aliasing.
        this.mPaint = new Paint(1);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setStrokeWidth(this.strokeWidth);
        // Eight slots, one per ring cell; the center button has none.
        prizeBitmaps = new Bitmap[8];
        // Filled by buildCells from onSizeChanged, so it stays empty until the view has a size.
        this.cellRects = new ArrayList<>();

        //点击 点击事件 onclick
        setOnClickListener(new RaffleViewClickListener(this));
    }

    //Draws every cell with a fully transparent paint
    @SuppressLint("ResourceAsColor")
    private void drawCellBorders(Canvas canvas) {
        for (int i = 0; i < this.cellRects.size(); ++i) {
            final RectF cellRect = this.cellRects.get(i);
            // The alpha stays 0 on mPaint after this loop.
            this.mPaint.setAlpha(0);
            //cell
            canvas.drawRect(cellRect, this.mPaint);
        }
    }

    //Draws the prize names and the price of one draw
    @SuppressLint("ResourceAsColor")
    private void drawLabels(Canvas canvas) {
        // Prize names sit at centerY + cellSize / 3 in 8 dp text, which is 66 px below center when
        // cellSize is 200. The button label is 10 dp text at cellSize / 6.7 below center, about 30
        // px for the same cell.
        Paint paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.raffle_text_color));
        paint.setTextSize(dpToPx(context,8));
        for (int i = 0; i < this.cellRects.size(); ++i) {
            RectF cellRect = this.cellRects.get(i);
            float labelLeft = cellRect.centerX();
            float labelBottom = cellRect.centerY() + this.cellSize / 3;
            if (i == 8) {
                // -1 is opaque white; this change to the shared paint reaches no other label
                // because index 8 is the last one in the loop.
                paint.setColor(-1);
                paint.setTextSize(dpToPx(context,10));

                canvas.drawText(price + "花瓣/次", labelLeft, cellRect.centerY() + cellSize / 6.7f, paint);
            } else {
                if(mData.size()>0&&mData.get(i)!=null){
                    String name = mData.get(i).getGoodsname();
                    // Spaces are removed, and names longer than 8 chars are cut to 8 plus "...",
                    // so a 10-char name shows its first 8 chars and the ellipsis.
                    name = name.replace(" ","");
                    if(name.length()>8){
                        name = name.substring(0,8)+"...";
                    }
                    canvas.drawText(name, labelLeft, labelBottom, paint);
                }else {
                    canvas.drawText("", labelLeft, labelBottom, paint);
                }

            }
        }
    }

    //计算单元格的位置
    private void buildCells() {
        // Appends nine rects in ring order, so the caller must clear cellRects first. The top row
        // and left column are placed from x 0, and the right column and bottom row from
        // getWidth(). In a 600x600 view cellSize is 200, so the top-left corners are 0 (0,0), 1
        // (200,0), 2 (400,0), 3 (400,200), 4 (400,400), 5 (200,400), 6 (0,400), 7 (0,200) and 8
        // (200,200).
        int itemSize = this.cellSize;
        for (int i = 0; i < 3; ++i) {
            int itemLeft = itemSize * i;
            int itemTop = 0;
            RectF cellRect = new RectF(itemLeft, itemTop, cellSize * (i + 1), itemSize);
            this.cellRects.add(cellRect);
        }
        this.cellRects.add(new RectF(getWidth() - itemSize, itemSize, getWidth(), cellSize * 2));
        int itemRight = this.getWidth();
        int itemBottom = this.cellSize * 3;
        for (int i = 3; i > 0; --i) {
            // i = 3, 2, 1 yields the bottom-right, bottom-middle and bottom-left cells, continuing
            // the clockwise order.
            RectF cellRect = new RectF(itemRight - cellSize * (4 - i), this.cellSize * 2, this.getWidth() + cellSize * (i - 3), itemBottom);
            this.cellRects.add(cellRect);
        }
        this.cellRects.add(new RectF(0, this.cellSize, this.cellSize, this.cellSize * 2));
        this.cellRects.add(new RectF(this.cellSize, this.cellSize, this.cellSize * 2, this.cellSize * 2));
    }


    public OnLuckPanAnimEndListener getOnLuckPanAnimEndListener() {
        return this.luckPanListener;
    }

    //开始转动
    public void startSpin() {
        // The animator counts from animStart to spinLoops * 8 + luckNum over duration ms; with the
        // defaults and luckNum 3 it runs from 1 to 43, which is five laps of eight cells plus
        // three.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(this.animStart, this.spinLoops * 8 + this.luckNum).setDuration(this.duration);//持续时间 次数*8+最后位置 转动次数
        valueAnimator.addUpdateListener(new RaffleAnimatorListener(this));
        valueAnimator.addListener(new RaffleAnimatorStateListener(this));
        valueAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super draws the ImageView's own drawable first, so the board is painted over it.
        super.onDraw(canvas);
        if (this.firstDraw) {
            this.drawCellBorders(canvas);
            this.firstDraw = false;
        }
        this.drawPrizes(canvas);
        this.drawLabels(canvas);
    }

    //android刷新绘制的方法包含两个  measure 和 layout
    // measure 主要负责View的测量，决定View的尺寸
    // layout 主要负责View的摆放，确定View在父容器里的位置

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A third of the shorter side: a 1080x900 view gets 300 px cells.
        this.cellSize = Math.min(w, h) / 3;
        // buildCells appends, so the old rects are cleared to keep exactly nine.
        this.cellRects.clear();
        this.buildCells();
    }


    /**
     * Pressed look of the draw button; drawPrizes draws the button full size while this is true.
     */
    public boolean pressed = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger5.e("FansCommon.isScreenReaderActive(context)   = " + ScreenUtils.isAccessibilityServiceRunning(context));
        // While an accessibility service runs, the custom handling is skipped and the event goes
        // straight to super.onTouchEvent, so clicks reach only the click listener.
        if (!ScreenUtils.isAccessibilityServiceRunning(context)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Logger5.e("raffleevent MotionEvent.ACTION_DOWN");
                // Only presses inside the center cell are handled; a press elsewhere returns
                // false, so this view receives no further events of that gesture.
                if (this.cellRects.get(8).contains(event.getX(), event.getY())) {
                    if (!pressed) {
                        // While the button is held, the scroll view (or the parent) and the
                        // refresh layout (or the grandparent) are kept from taking over the
                        // gesture, and the refresh layout's scrolling is turned off.
                        if (scrollView != null) {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.requestDisallowInterceptTouchEvent(true);
                            smartRefreshLayout.setScrollable(false);//禁用滑动
                        } else {
                            getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        pressed = true;
                        invalidate();
                    }
                    this.touched = true;
                }else {
                    this.touched = false;
                    return false;
                }


            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Logger5.e("raffleevent MotionEvent.ACTION_UP");
                // Undoes the blocking from ACTION_DOWN with the same fallbacks.
                if (pressed) {
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.requestDisallowInterceptTouchEvent(false);
                        smartRefreshLayout.setScrollable(true);//开启滑动
                    } else {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    pressed = false;
                    invalidate();
                }
                // A release inside the button after a press inside it calls canStart, whose result
                // decides whether later releases reach it again; a cancel or a release outside
                // only clears touched. luckPanListener must be set before the first such release.
                if (this.touched && this.clickable) {
                    if (event.getAction() == MotionEvent.ACTION_UP && this.cellRects.get(8).contains(event.getX(), event.getY())) {
                        this.clickable = luckPanListener.canStart();
                    }
                    this.touched = false;
                }
            }
        }

        // Handled events also go on to super.onTouchEvent, which runs the view's standard click
        // handling.
        return super.onTouchEvent(event);
    }

    public void setClick(boolean clickable) {
        this.clickable = clickable;
    }

    public void setData(List<PetalShopRaffleBean> mData) {
        this.mData = mData;
    }

    public void setLuckNum(int position) {
        this.luckNum = position;
    }

    public void setOnLuckPanAnimEndListener(OnLuckPanAnimEndListener listener1) {
        this.luckPanListener = listener1;
    }

    public void setPosition(int position) {
        // Redraws only when the highlighted cell changes, so repeated updates with the same index
        // cause no redraw.
        if (this.mPosition != position) {
            this.mPosition = position;
            this.invalidate();
        }
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Changes only the pressed look; no redraw is requested here.
     */
    public void setScaleX(boolean pressed) {
        this.pressed = pressed;
    }

    public void setScrollView(JudgeNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    public static OnLuckPanAnimEndListener getLuckPanListener(RaffleView raffleView) {
        return raffleView.luckPanListener;
    }

    public static int getLuckNum(RaffleView raffleView) {
        return raffleView.luckNum;
    }

    public static int getPosition(RaffleView raffleView) {
        return raffleView.mPosition;
    }

    public static List<PetalShopRaffleBean> getData(RaffleView raffleView) {
        return raffleView.mData;
    }

    /**
     * Returns the value it stored.
     */
    public static int setAnimStart(RaffleView raffleView, int animStart) {
        raffleView.animStart = animStart;
        return animStart;
    }


    public void setPrizeBitmap(int truePrizeId,Bitmap bitmap) {
        // truePrizeId counts the eight outer cells in reading order, row by row, skipping the
        // center, and is remapped to the clockwise ring index: 1, 2, 3 go to 0, 1, 2; 5 to 3; 8 to
        // 4; 7 to 5; 6 to 6; and 4 to 7. Ids outside 1 to 8 reach the default and index outside
        // the 8-slot array.
        switch (truePrizeId) {
            case 8:
                prizeBitmaps[4] = bitmap;
                break;
            case 7:
                prizeBitmaps[5] = bitmap;
                break;
            case 6:
                prizeBitmaps[6] = bitmap;
                break;
            case 5:
                prizeBitmaps[3] = bitmap;
                break;
            case 4:
                prizeBitmaps[7] = bitmap;
                break;
            default:
                prizeBitmaps[truePrizeId-1] = bitmap;
                break;
        }
        this.invalidate();
    }

    /**
     * Callbacks for the draw; in this view, canStart is called when the button is released after a
     * press on it, and its answer becomes clickable.
     */
    public interface OnLuckPanAnimEndListener {

        boolean canStart();

        void onSpinEnd();

        void onPrizeWon(int prizeId,PetalShopRaffleBean raffleBean);

        void onSpinStart();

        void onSpinUpdate(ValueAnimator animation);
    }

}
