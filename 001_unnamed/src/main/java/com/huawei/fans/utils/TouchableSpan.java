/*
 * A clickable span for text whose colour depends on a pressed flag the caller sets, and which
 * passes each click to an optional listener. Both colours are looked up once, in the constructor.
 */
package com.huawei.fans.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TouchableSpan extends ClickableSpan {
    private ClickEventListener mListener = null;
    private Context mContext = null;

    private boolean mIsPressed;
    private int mLightBlue;
    private int mDeepBlue;

    public TouchableSpan(Context context, ClickEventListener listener) {
        mContext = context;
        mListener = listener;
        // The colours are found by resource name in a fixed package. If a name is missing,
        // getIdentifier returns 0 and getColor then throws Resources.NotFoundException, so
        // construction fails.
        int color_c_0064cc = context.getResources().getIdentifier("c_0064cc", "color", "com.huawei.fans");
        mDeepBlue = mContext.getResources().getColor(color_c_0064cc);
        int color_c_007dff = context.getResources().getIdentifier("c_007dff", "color", "com.huawei.fans");
        mLightBlue = mContext.getResources().getColor(color_c_007dff);
    }

    /**
     * This only stores the flag. The new colour shows on the next draw, when updateDrawState runs
     * again, so the caller has to trigger a redraw of the text.
     */
    public void setPressed(boolean isSelected) {
        this.mIsPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int color = mIsPressed ? mDeepBlue : mLightBlue;
        ds.setColor(color);
        ds.setUnderlineText(false);    //去除下划线
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the click is ignored.
        if (mListener != null) {
            mListener.onClick();
        }
    }

    public interface ClickEventListener {
        void onClick();
    }
}
