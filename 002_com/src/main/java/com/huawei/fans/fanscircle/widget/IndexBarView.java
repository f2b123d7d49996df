/*
 * A vertical index bar that draws a fixed list of keys, "#" followed by A to Z, spaced evenly down
 * its height, and highlights one selected key. Touches are mapped from their y position to a key
 * and reported to an OnIndexBarTouchListener as press, selection and release events. Selecting in
 * code through selectKey or setSelectedIndex also notifies the listener, flagged as not coming
 * from touch.
 */
package com.huawei.fans.fanscircle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscommon.FansCommon;

import java.util.ArrayList;
import java.util.List;

public class IndexBarView extends View {

    /**
     * In onIndexSelected, fromTouch is true for touch-driven selections and false for calls
     * through setSelectedIndex.
     */
    public interface OnIndexBarTouchListener {

        void onTouchPressed();

        void onTouchReleased();

        void onIndexSelected(String key, boolean fromTouch);

    }

    private List<String> indexes = null;

    private Paint paint = new Paint();

    private int selectedIndex = -1;

    private OnIndexBarTouchListener touchListener;

    public IndexBarView(Context context) {
        super(context);
        initIndexes();
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIndexes();
    }

    public IndexBarView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initIndexes();
    }

    /**
     * Builds the 27 keys in display order; their list positions are the indexes used by drawing
     * and touch mapping.
     */
    private void initIndexes() {
        String[] assort = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
        indexes = new ArrayList<>();

        for (int i = 0; i < assort.length; i++) {
            indexes.add(assort[i]);
        }
    }

    /**
     * An unknown key gives -1 from indexOf, which setSelectedIndex ignores.
     */
    public void selectKey(String key) {
        int newIndex = this.indexes.indexOf(key);
        setSelectedIndex(newIndex);
    }

    /**
     * Repeats and out-of-range indexes are ignored, so the listener hears only real changes.
     */
    public void setSelectedIndex(int newIndex) {
        if (selectedIndex == newIndex)
            return;
        if (newIndex < 0 || newIndex >= indexes.size())
            return;

        selectedIndex = newIndex;
        invalidate();

        if (touchListener != null) {
            touchListener.onIndexSelected(indexes.get(selectedIndex), false);
        }
    }

    public void setOnIndexBarTouchListener(OnIndexBarTouchListener onTouch) {
        this.touchListener = onTouch;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw
        int height = getHeight();
        int width = getWidth();
        // Integer row height: 540 px over 27 keys gives 20 px, and key i's baseline is at 20*i +
        // 20. Pixels left over from the division stay unused at the bottom.
        int interval = height / indexes.size();
        for (int i = 0, length = indexes.size(); i < length; i++) {
            // The paint is reset at the end of each pass, so every property is set again for each
            // key.
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setColor(Color.argb(153, 0, 0, 0));
            paint.setTextSize(FansCommon.dip2px(getContext(), 10f));

            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.paint_corlor));
                paint.setFakeBoldText(true);
            }
            // Centers each key horizontally by half its measured text width.
            float xPos = width / 2F - paint.measureText(indexes.get(i)) / 2F;
            float yPos = interval * i + interval;

            canvas.drawText(indexes.get(i), xPos, yPos, paint);
            paint.reset();
        }

    }

    /**
     * Handles every touch itself and always returns true. y maps to a row: y 105 on a 540 px bar
     * gives 105 / 540 * 27 = 5.25, truncated to 5, which is "E". Touch reports keys to the
     * listener but does not set selectedIndex.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        int index = (int) (y / getHeight() * indexes.size());
        boolean isOnIndexes = index >= 0 && index < indexes.size();
        if (isOnIndexes) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    if (touchListener != null) {
                        touchListener.onTouchPressed();
                        touchListener.onIndexSelected(indexes.get(index), true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // On a move, a key is reported only when the row under the finger differs from
                    // selectedIndex.
                    if (selectedIndex != index && touchListener != null) {
                        touchListener.onIndexSelected(indexes.get(index), true);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (touchListener != null) {
                        touchListener.onTouchReleased();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A touch outside the rows clears the highlight and is treated as a release.
            selectedIndex = -1;
            if (touchListener != null) {
                touchListener.onTouchReleased();
            }
        }
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
