/*
 * Editor with a fixed look, applied after construction in every constructor. It overrides any
 * background, hint, colors, padding, gravity and text size set through XML attributes.
 */
package com.huawei.fans.forum.ui.widget.gifspan;

import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.fans.forum.R;
public class StyledGifEditText extends GifEditText {

    public StyledGifEditText(Context context) {
        super(context);
        applyDefaultStyle(context);
    }

    public StyledGifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle(context);
    }

    public StyledGifEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaultStyle(context);
    }

    private void applyDefaultStyle(Context context) {
        // Margins and paddings come from CommonUtils.dpToPx for 16 and 8; the horizontal value
        // serves as both outer margin and inner padding.
        int mMarginHorizontal = CommonUtils.dpToPx(context, 16);
        int mMarginVertical = CommonUtils.dpToPx(context, 8);
        Resources resources = context.getResources();
        // LinearLayout parameters: full parent width, height wrapping content, and no vertical
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(mMarginHorizontal, 0, mMarginHorizontal, 0);

        setLayoutParams(layoutParams);


        setGravity(Gravity.LEFT | Gravity.TOP);

        setBackgroundDrawable(resources.getDrawable(R.drawable.emui5_editor_error));
        setHint(resources.getString(R.string.new_post_content_hint));

        // Together with LEFT|TOP gravity, a minimum of four lines gives a tall box whose text
        // starts at the top left.
        setMinLines(4);

        setPadding(mMarginHorizontal, mMarginVertical, mMarginHorizontal, mMarginVertical);
        setTextColor(resources.getColor(R.color.black_100_percent));
        setHintTextColor(resources.getColor(R.color.black_20_percent));

        // The single-argument setTextSize treats 15 as scaled pixels.
        setTextSize(15);
    }
}
