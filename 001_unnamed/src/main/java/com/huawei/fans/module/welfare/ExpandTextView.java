/*
 * Shows text on at most one line with an ellipsis until expanded, and reports the outcome through
 * ExpandListener. setText stores the full string, the expanded flag and the listener. Each
 * onMeasure then lays out the full text at the view's inner width and either shows it whole or
 * replaces the end of the first line with "...". setChanged flips the flag and requests a new
 * layout.
 */
package com.huawei.fans.module.welfare;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

public class ExpandTextView extends AppCompatTextView {
    public final int maxLines = 1;
    public final String ellipsis = "...";

    public ExpandListener mCallback;

    public boolean expanded;
    public String mText;

    public interface ExpandListener {
        void onEllipsized();

        void onExpanded();

        void onSingleLine();
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Empty or null text hides the view; setText shows it again once non-empty text arrives.
        if (TextUtils.isEmpty(mText)) {
            setVisibility(GONE);
            return;
        }
        // Lays out the stored full text rather than what is displayed, so the line count stays
        // correct after an earlier pass has shortened the shown text.
        StaticLayout staticLayout = new StaticLayout(
                mText,
                getPaint(),
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        if (staticLayout.getLineCount() > maxLines) {
            if (!expanded) {
                String collapsedText = ellipsis;
                float ellipsisWidth = getPaint().measureText(ellipsis);
                int start = staticLayout.getLineStart(0);
                int end = staticLayout.getLineEnd(0);
                String text = mText.substring(start,end);
                // Walks back from the end of the first line until the trailing piece is at least
                // as wide as the ellipsis, then replaces that piece. For "abcdef" with "..." as
                // wide as two characters, "f" is too narrow and "ef" fits, giving "abcd...". If no
                // suffix is wide enough, the text becomes just "...".
                for (int i = text.length() - 1; i >= 0; i--) {
                    String temp = text.substring(i, text.length());
                    float v = getPaint().measureText(temp);
                    if (v >= ellipsisWidth) {
                        collapsedText = text.substring(0, i) + ellipsis;
                        break;
                    }
                }

                setText(mText.substring(0, start) + collapsedText);
                // The listener is called on every measure pass, with onEllipsized, onExpanded or
                // onSingleLine matching the text shown.
                mCallback.onEllipsized();
            } else {
                setText(mText);
                mCallback.onExpanded();
            }
        } else {
            setText(mText);
            mCallback.onSingleLine();
        }
    }

    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    public void setText(String text, boolean expanded, ExpandListener callback) {
        this.mText = text;
        this.expanded = expanded;
        mCallback = callback;
        if (!TextUtils.isEmpty(text)) {
            setVisibility(VISIBLE);
        }
        setText(text);
    }
}
