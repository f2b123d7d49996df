/*
 * A vertical alphabet index bar that draws "#" followed by A to Z in equal slots, highlights the
 * current letter and reports touches to a listener. dispatchTouchEvent turns the touch's y
 * position into a slot index. Code can also move the highlight through setSelectedLetter or
 * setSelectedIndex. The listener gets onTouchStart on down and onTouchEnd on up, on cancel or when
 * a touch falls outside the slots. onLetterChanged carries true for touch-driven changes and false
 * for programmatic ones.
 */
package com.huawei.fans.myusercenter.fragment.myfriends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.fanscommon.FansCommon;

import java.util.ArrayList;
import java.util.List;

public class IndexBarView extends View {
    private List<String> letters = null;
    private Paint paint = new Paint();
    private OnIndexBarTouchListener touchListener;
    /**
     * -1 means no letter is highlighted, and it is the only out-of-range value this field takes.
     */
    private int currentIndex = -1;

    public IndexBarView(Context context) {
        super(context);
        initLetters();
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLetters();
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLetters();
    }

    private void initLetters() {
        // 27 entries, with "#" at index 0 and A at index 1.
        String[] assort = { "#","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
        letters = new ArrayList<String>();
        for (int i = 0; i < assort.length; i++) {
            letters.add(assort[i]);
        }
    }

    public void setSelectedLetter(String key)
    {
        // indexOf returns -1 for a key that is not in the list, and setSelectedIndex ignores -1,
        // so an unknown letter leaves the highlight unchanged.
        int newIndex = letters.indexOf(key);
        setSelectedIndex(newIndex);
    }

    public void setSelectedIndex(int newIndex) {
        // Does nothing when the index is unchanged or out of range, so the listener is told only
        // about real changes.
        if (currentIndex != newIndex && newIndex >= 0 && newIndex < letters.size()) {
            currentIndex = newIndex;
            invalidate();
            if (touchListener != null) {
                touchListener.onLetterChanged(letters.get(currentIndex), false);
            }
        }
    }

    public void setOnIndexBarTouchListener(OnIndexBarTouchListener onTouch) {
        touchListener = onTouch;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, for example height 540 / 27 = 20 px per slot. Any remainder pixels are
        // left empty at the bottom.
        int interval = height / letters.size();
        int length =letters.size();
        for (int i = 0; i < length; i++) {
            // The paint is set up again on every pass because reset at the end of the loop clears
            // everything, including the highlight colour and bold text.
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setColor(Color.argb(153, 0, 0, 0));
            paint.setTextSize(FansCommon.dip2px(getContext(), 10.0F));

            if (i == currentIndex) {
                paint.setColor(Color.parseColor("#007dff"));
                paint.setFakeBoldText(true);
            }
            // 文字水平居中，基线位于当前条目底部
            float xPos = width / 2.0F - paint.measureText(letters.get(i)) / 2.0F;
            // The baseline is the bottom edge of slot i, for example i = 2 with interval 20 gives
            // y = 60.
            float yPos = interval * i + interval;

            canvas.drawText(letters.get(i), xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        // Maps y to a slot in proportion to the height, for example y = 100 on a 540 px bar gives
        // 100/540*27 = 5, which is "E". The cast truncates toward zero, so y slightly above the
        // top (down to one slot height) still maps to 0. y at or beyond the height gives 27, which
        // is out of range.
        int index = (int) (y / getHeight() * letters.size());
        if (index >= 0 && index < letters.size()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (touchListener != null) {
                        touchListener.onTouchStart();
                        touchListener.onLetterChanged(letters.get(index), true);
                    }
                }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    if (touchListener != null) {
                        touchListener.onTouchEnd();
                    }
                }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Compared against the highlighted index, which this method never updates.
                    // That index changes only through setSelectedIndex.
                    if (currentIndex != index) {
                        if (touchListener != null) {
                            touchListener.onLetterChanged(letters.get(index), true);
                        }
                    }
                }
                    break;

                default:
                    break;
            }
        }
        else {
            // A touch outside the slots clears the highlight and is treated as the end of the
            // touch.
            currentIndex = -1;
            if (touchListener != null) {
                touchListener.onTouchEnd();
            }
        }
        invalidate();
        // Every event is consumed so that later MOVE and UP events keep arriving. Because super is
        // not called, onTouchEvent below is not reached through this view's own dispatch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface OnIndexBarTouchListener {
        /**
         * hasIndex is true when the letter comes from a touch and false when it comes from
         * setSelectedIndex.
         */
        public void onLetterChanged(String str, boolean hasIndex);

        public void onTouchEnd();

        public void onTouchStart();
    }
}
