/*
 * Touch handling for TextViews that routes taps to FansLineClickableSpan spans. The touch point is
 * mapped to a character offset; the span under it is shown pressed and selected on down and
 * clicked on up, and touches outside any span reset every span's state. One shared instance comes
 * from getInstance.
 */
package com.huawei.fans.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {

	private static LinkTouchMovementMethod sInstance;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		boolean flag = true;
		// The touch point is moved into text coordinates by removing the padding and adding the
		// scroll, so links stay hit-testable in scrolled text.
		int x = (int) event.getX();
		int y = (int) event.getY();
		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();
		x += widget.getScrollX();
		y += widget.getScrollY();
		Layout layout = widget.getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);
		FansLineClickableSpan[] link = buffer.getSpans(off, off, FansLineClickableSpan.class);
		if (link.length != 0) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				link[0].setState(android.R.attr.state_pressed);
				Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The click fires only on ACTION_UP; ACTION_CANCEL just clears the state.
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				}
				link[0].setState(android.R.attr.state_empty);
				Selection.removeSelection(buffer);
				break;
			// Other actions clear the pressed state and return false, so the event is not
			// consumed.
			default:
				link[0].setState(android.R.attr.state_empty);
				flag = false;
				break;
			}
		} else {
			// Away from a link the event is still consumed, since flag stays true.
			if (widget.getEditableText() != null&&widget.getEditableText().length()>0) {
				FansLineClickableSpan[] temp = buffer
						.getSpans(0, buffer.length(), FansLineClickableSpan.class);
				if (temp == null) {
					temp = widget.getEditableText().getSpans(0,
							widget.getEditableText().length(), FansLineClickableSpan.class);
				}
				if (temp != null) {
					for (FansLineClickableSpan sp : temp) {
						sp.setState(android.R.attr.state_empty);
					}
				}
			}
			Selection.removeSelection(buffer);
		}
		return flag;
	}

	public static LinkTouchMovementMethod getInstance() {
		if (sInstance == null) {
			sInstance = new LinkTouchMovementMethod();
		}
		return sInstance;
	}
}
