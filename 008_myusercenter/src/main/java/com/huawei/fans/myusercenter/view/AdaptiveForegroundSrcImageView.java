/*
 * Image view that swaps its source for a theme-matched one. If the first entry of the
 * AdaptiveForgroundSrcImageView styleable holds a drawable and the suggested foreground style for
 * the current colorful theme color is 0, that drawable replaces the src from XML. Only the two
 * attribute-taking constructors do this.
 */
package com.huawei.fans.myusercenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.fans.myusercenter.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

public class AdaptiveForegroundSrcImageView extends ImageView
{

    public AdaptiveForegroundSrcImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyAttributes(context,attrs);
    }

    public AdaptiveForegroundSrcImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(context,attrs);
    }

    public AdaptiveForegroundSrcImageView(Context context)
    {
        super(context);
    }

    private void applyAttributes(Context context,AttributeSet attrs){


        TypedArray a =  context.obtainStyledAttributes(attrs,R.styleable.AdaptiveForgroundSrcImageView);

        if (a!=null){
            Drawable darkSrc = a.getDrawable(0);
            // Recycling before use is fine because the Drawable is already resolved and stays
            // usable.
            a.recycle();
            // Without the alternate drawable the theme lookup is skipped entirely.
            if (darkSrc!=null){
                int colorBackground = PluginBaseApplication.getCurrentColorfulThemeColor(getContext());
                int suggestionForgroundColorStyle =  PluginBaseApplication.getSuggestionForgroundColorStyle(colorBackground);
                if (suggestionForgroundColorStyle == 0){
                    setImageDrawable(darkSrc);
                }
            }
        }
    }
}
