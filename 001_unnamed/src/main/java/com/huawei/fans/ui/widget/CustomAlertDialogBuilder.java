/*
 * An AlertDialog builder that wraps any custom view in a FrameLayout with equal left and right
 * padding taken from a dimension resource. The padding is looked up lazily and cached in a static
 * field shared by all builders. Both setView overloads go through the wrapping path.
 */
package com.huawei.fans.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.tep.framework.plugin.PluginBaseApplication;

public class CustomAlertDialogBuilder extends AlertDialog.Builder
{
    
    /**
     * -1 means the value has not been found yet, and it stays -1 if the context is null or the
     * dimension is missing, so the next setView retries. Only a positive value causes wrapping.
     */
    private static int sCustomHorizontalPadding = -1;
    
    public CustomAlertDialogBuilder(Context context)
    {
        super(context);
    }
    
    public CustomAlertDialogBuilder(Context context, int themeResId)
    {
        super(context, themeResId);
    }
    
    @Override
    public AlertDialog.Builder setView(int layoutResId)
    {
        // Inflated without a parent, then routed through setView(View) so that a layout ID also
        // gets the padding.
        return setView(LayoutInflater.from(getContext()).inflate(layoutResId, null));
    }
    
    @Override
    public AlertDialog.Builder setView(View view)
    {
        initCustomLayoutPadding(getContext());
        // With a cached padding of, say, 24 px, the view sits in a wrap-content FrameLayout with
        // 24 px on the left and right and none on top or bottom.
        if (sCustomHorizontalPadding > 0)
        {
            FrameLayout subLayout = new FrameLayout(getContext());
            subLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            subLayout.setPadding(sCustomHorizontalPadding, 0, sCustomHorizontalPadding, 0);
            subLayout.addView(view);
            return super.setView(subLayout);
        }
        return super.setView(view);
    }
    
    /**
     * Static and synchronized, so the shared cache is read and written under the class lock.
     */
    private static synchronized void initCustomLayoutPadding(Context context)
    {
        if (context == null)
        {
            return;
        }

        if (sCustomHorizontalPadding == -1)
        {
            final Resources res = context.getApplicationContext().getResources();
            final Double emuiVersion = PluginBaseApplication.getEmuiVersion();
            int resId;
            // The emui3 dimension is used only when judgeEmui3 is true and the reported version is
            // below 3.1, for example 3.0. A version of 3.1 or higher uses popup_horizontal_margin.
            if (PluginBaseApplication.judgeEmui3(context)
                && (emuiVersion.compareTo(Double.valueOf(3.1)) < 0))
            {
                resId = res.getIdentifier("popup_horizontal_margin_emui3", "dimen",
                    context.getApplicationContext().getPackageName());
            }
            else
            {
                resId = res.getIdentifier("popup_horizontal_margin", "dimen", context
                    .getApplicationContext().getPackageName());
            }
            // getIdentifier returns 0 when the dimension is absent from the application package,
            // which leaves the cache at -1.
            if (resId != 0)
            {
                sCustomHorizontalPadding = res.getDimensionPixelSize(resId);
            }
        }
    }
}
