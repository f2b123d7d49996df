/*
 * TextView that handles taps on ClickableSpan links in its own text. A press on a link selects the
 * span and records the time. A release on a link within the long-press timeout clears the
 * selection and fires the span's onClick. The platform TextView handling still runs for every
 * event afterwards.
 */
package com.huawei.fans.module.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import unnamed.StringUtils;

/**
 * 自定义的textview类，处理点击问题
 */
@SuppressLint("AppCompatCustomView")
public class MessageLinkClickTextView extends TextView {
    /**
     * Time of the last press on a link in milliseconds; -1 until the first one.
     */
    public long pressTime = -1;

    public MessageLinkClickTextView(Context context) {
        super(context);
    }

    public MessageLinkClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLinkClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean handleLinkTouch(TextView widget, Spannable buffer,
                                    MotionEvent event) {
        boolean handled = false;
        int action = event.getAction();
        // Only ACTION_DOWN and ACTION_UP are examined. Any other action returns false at once.
        if (!(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN)) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Touch coordinates are moved into layout space by removing padding and adding the
            // scroll offset before the character offset is looked up.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), (float) x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                // Action 1 is ACTION_UP. A press held past the long-press timeout gives no click,
                // for example 600 ms against a 500 ms timeout.
                if (action == 1) {
                    long durationTime = System.currentTimeMillis() - this.pressTime;
                    if (durationTime > ((long) ViewConfiguration.getLongPressTimeout())) {
                        return false;
                    }
                    if (!StringUtils.isEmpty(buffer) && (buffer instanceof Spannable)) {
                        Selection.setSelection(buffer, 0, 0);
                    }
                    // When several spans cover the offset, only the first returned is clicked.
                    link[0].onClick(widget);
                    Selection.removeSelection(buffer);
                } else if (action == 0) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    this.pressTime = System.currentTimeMillis();
                }
            }
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (text != null && text instanceof Spannable) {
            // The link handler's return value is ignored, and the superclass result decides what
            // is returned.
            handleLinkTouch(this, (Spannable) text, event);
        }
        return super.onTouchEvent(event);
    }
}
