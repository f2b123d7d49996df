/*
 * Text view whose color and background follow the current colorful theme. When the plugin
 * framework suggests foreground style 0 for the theme color, the first two entries of the
 * AdaptiveForgroundColorTextView styleable replace the text color and background. Both
 * attribute-taking constructors run this once at inflation, while the context-only constructor
 * skips it, so views built in code keep TextView defaults. The typeface may also change when the
 * theme is not colorful and judgeEmui4 returns true.
 */
package com.huawei.fans.myusercenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.fans.myusercenter.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

public class AdaptiveForegroundCorlorTextView extends TextView
{

    public AdaptiveForegroundCorlorTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyAttributes(context,attrs);
    }

    public AdaptiveForegroundCorlorTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(context,attrs);
    }

    public AdaptiveForegroundCorlorTextView(Context context)
    {
        super(context);
    }

    @SuppressLint("NewApi")
    private void applyAttributes(Context context,AttributeSet attrs){

        // Runs before the styled attributes are read, so the typeface change happens even if the
        // styleable yields nothing usable; the font name goes to Typeface.create unchanged.
        if(!PluginBaseApplication.isCurrentColorfulTheme(context) && PluginBaseApplication.judgeEmui4(context)){
            setTypeface(Typeface.create("chnfzxh", Typeface.NORMAL),Typeface.NORMAL);
        }

        TypedArray a =  context.obtainStyledAttributes(attrs,R.styleable.AdaptiveForgroundColorTextView);

        if (a!=null){
            int colorBackground = PluginBaseApplication.getCurrentColorfulThemeColor(getContext());
            //声明一个临时变量来存放亮前景还是暗前景
            int suggestionForgroundColorStyle =  PluginBaseApplication.getSuggestionForgroundColorStyle(colorBackground);
            // Any style other than 0 leaves the color and background that TextView parsed from XML
            // untouched.
            if (suggestionForgroundColorStyle == 0){
                try {
                    // Index 0 falls back to the platform primary_text_light color when absent, so
                    // style 0 sets some color unless an exception is thrown.
                    int textColordark = a.getColor(0, getResources().getColor(android.R.color.primary_text_light));
                    setTextColor(textColordark);
                }catch (Resources.NotFoundException | UnsupportedOperationException exception){
                }
                // A failure in either try block is swallowed and leaves that property as TextView
                // set it; this second block runs whatever the first one did.
                try {
                    Drawable darkBG = a.getDrawable(1);
                    if (darkBG!=null){
                        // setBackground exists only from API 16, so earlier releases take the
                        // setBackgroundDrawable branch; this check is what makes the NewApi
                        // suppression hold.
                        if (Build.VERSION.SDK_INT>=16){
                            setBackground(darkBG);
                        }else {
                            setBackgroundDrawable(darkBG);
                        }
                    }
                }catch (Resources.NotFoundException | UnsupportedOperationException exception){
                }
            }
            // Recycled only after both reads, since a TypedArray cannot be read once recycled.
            a.recycle();
        }
    }
}
