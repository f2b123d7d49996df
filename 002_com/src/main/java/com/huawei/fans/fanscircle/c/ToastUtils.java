/*
 * Shows short toasts through one Toast held in a static field, so a new message replaces the text
 * of the previous toast instead of queueing another. It also sizes a GridView to fit its rows.
 */
package com.huawei.fans.fanscircle.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

public class ToastUtils {


    private static Toast toast = null;
    public static void showToast(Context context, int resId) {
        // A resource id of 0 is ignored. The first call creates the toast with this context, and
        // later calls reuse it with new text and duration.
        if(resId != 0){
            if(toast == null){
                toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
            }else{
                toast.setText(context.getString(resId));
                toast.setDuration(Toast.LENGTH_SHORT);
            }

            toast.show();
        }
    }

    public static void showToastText(Context context, String textInfo) {
        if(toast == null){
            toast = Toast.makeText(context, textInfo, Toast.LENGTH_SHORT);
        }else{
            toast.setText(textInfo);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    /**
     * Dropping the reference makes the next show call build a fresh Toast.
     */
    public static void destory() {
        if(toast != null){
            toast = null;
        }
    }


    /**
     * 调整GridView的高度
     * @param gridView
     * @param size
     * @param phoneLineCount
     */
    public static void adjustGridViewHeight(GridView gridView,int size,int phoneLineCount){

        ViewGroup.LayoutParams layoutParams =  gridView.getLayoutParams();


        View firstItem = gridView.getChildAt(0);
        // Falls back to the grid's own height when it has no laid-out child yet.
        int itemHeight = firstItem != null ? firstItem.getHeight() : gridView.getHeight();

        // This is the ceiling of size / phoneLineCount: 7 items at 3 per row give 2 + 1 = 3 rows.
        // phoneLineCount must not be 0. The first item's height serves as the row height.
        int line = (size / phoneLineCount) + (size % phoneLineCount == 0 ? 0 : 1);

        layoutParams.height  = line * itemHeight;

        // Setting the params again is what makes the view pick up the new height.
        gridView.setLayoutParams(layoutParams);
    }

}
