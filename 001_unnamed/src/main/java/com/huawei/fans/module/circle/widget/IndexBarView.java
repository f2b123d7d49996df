/*
 * Draws a vertical index of "#" and A–Z, one equal-height slot per entry, and maps touches on it
 * to letters. dispatchTouchEvent turns the touch Y into a slot index and reports down, letter and
 * up events to the listener with fromTouch true. setSelectedIndex and selectLetter move the
 * highlight from code and report with fromTouch false. selectedIndex is changed only by
 * setSelectedIndex, or cleared by a touch outside the slots, and onDraw uses it to color and
 * embolden one letter.
 */
package com.huawei.fans.module.circle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtils;

/**
 * 索引条，用于快速定位索引<BR>
 * 1.IndexBarView用于#、A-Z索引的点击，绘制索引字母。<BR>
 * 2.每个字母的高度：IndexBarView的高度 / 所有字符数<BR>
 * 3.根据选中的下标决定字母用什么颜色绘制<BR>
 */
public class IndexBarView extends View {

    /** 接口回调 */
    public OnIndexBarTouchListener mListener;
    /** 索引字母数组 */
    public List<String> letters = null;
    /** 画笔 */
    public Paint paint = new Paint();
    /** 选中的下标 */
    public int selectedIndex = -1;

    /**
     * fromTouch is true for letters reached by touch and false for letters set through
     * setSelectedIndex.
     */
    public interface OnIndexBarTouchListener {
        void onLetterSelected(String letter, boolean fromTouch);

        void onTouchDown();

        void onTouchUp();
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBarView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // 27 entries: "#" followed by A to Z, in that order.
        String[] ALL_LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
                "Y", "Z"};

        letters = new ArrayList<String>();
        for (int i = 0; i < ALL_LETTERS.length; i++) {
            letters.add(ALL_LETTERS[i]);
        }
    }

    public void selectLetter(String letter) {
        // A letter not in the list gives -1, which setSelectedIndex ignores.
        int position = letters.indexOf(letter);
        setSelectedIndex(position);
    }

    /**
     * 根据点击Y坐标来确定出点击的是哪个字母，并回调给监听者<BR>
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 计算移动过程中改变的index值
        int currPosition = (int) ((event.getY() / getHeight()) * letters.size());
        if (currPosition >= 0 && currPosition < letters.size()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mListener != null) {
                        mListener.onTouchDown();
                        mListener.onLetterSelected(letters.get(currPosition), true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // selectedIndex is not updated by touches, so repeats within one slot are
                    // suppressed only when the listener feeds the letter back through
                    // selectLetter.
                    if (selectedIndex == currPosition) {
                        // nothing
                    } else {
                        if (mListener != null) {
                            mListener.onLetterSelected(letters.get(currPosition), true);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mListener != null) {
                        mListener.onTouchUp();
                    }
                    break;
            }
        } else {
            // A touch outside the slots clears the highlight and reports touch-up, whatever the
            // action is.
            selectedIndex = -1;
            if (mListener != null) {
                mListener.onTouchUp();
            }
        }
        invalidate();
        // Every event is consumed here and super is never called, so onTouchEvent is not invoked
        // through this view's dispatch.
        return true;
    }

    public void setSelectedIndex(int position) {
        // 未变化或越界时无需重绘
        if (selectedIndex == position || position < 0 || position >= letters.size()) {
            return;
        }

        selectedIndex = position;
        invalidate();

        if (null != mListener) {
            // The reported letter is flagged as not from touch.
            mListener.onLetterSelected(letters.get(selectedIndex), false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // 获取每一个字母的高度
        int singleHeight = height / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT);
            // 0.6透明
            paint.setColor(Color.argb((int) (0.6 * 255), 0, 0, 0));
            paint.setTextSize(ScreenUtils.dpToPx(getContext(), 10f));
            // 获取选中，字母的颜色
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.paint_corlor));
                paint.setFakeBoldText(true);
            }

            // x坐标等于中间-字符串宽度的一半.
            float x = width / 2.0f - paint.measureText(letters.get(i)) / 2;
            // 不断地绘制字母
            canvas.drawText(letters.get(i), x, singleHeight * i + singleHeight, paint);
            // Resetting clears the selected color and fake bold, so the next letter starts from
            // the default style set at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    /**
     * 设置监听回调
     *
     * @param listener 监听者
     */
    public void setOnIndexBarTouchListener(OnIndexBarTouchListener listener) {
        mListener = listener;
    }
}
