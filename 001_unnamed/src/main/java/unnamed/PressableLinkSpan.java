/*
 * Clickable text span that forwards clicks to an optional listener and paints its text in one of
 * two colors depending on the pressed flag, always without underline. Callers set the pressed
 * state, and the new color appears when the text next redraws and updateDrawState runs.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.fans.R;

public class PressableLinkSpan extends ClickableSpan {

    public Context mContext = null;
    public boolean pressed;
    public ClickListener mListener = null;

    public interface ClickListener {
        void onClick();
    }

    public PressableLinkSpan(Context context, ClickListener listener) {
        super();

        mContext = context;
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick();
        }
    }

    public void setPressed(boolean isPressed) {
        pressed = isPressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Needs a non-null context, because both colors are read from its resources.
        Resources resources = mContext.getResources();
        if (pressed) {
            ds.setColor(resources.getColor(R.color.sub_blue5));
        } else {
            ds.setColor(resources.getColor(R.color.tab_select_text_color));
        }
        ds.setUnderlineText(false);
    }
}
