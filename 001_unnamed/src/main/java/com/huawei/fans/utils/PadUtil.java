/*
 * Two ways of deciding whether the device is a tablet: by Android's screen size class, or by the
 * physical diagonal computed from display metrics.
 */
package com.huawei.fans.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class PadUtil {

    /**
     * True for the large and xlarge size classes, because those constants are ordered above
     * normal.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    public static boolean isPadDevice(Activity mActivity){
        boolean isPad = false;
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
 
        Display display = wm.getDefaultDisplay();  
 
        float screenWidth = display.getWidth();  
        float screenHeight = display.getHeight();  
        DisplayMetrics dm = new DisplayMetrics();  
 
        display.getMetrics(dm);  
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);  
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);  
        // 屏幕尺寸  
        double screenInches = Math.sqrt(x + y);  
        // 不小于6英寸则为Pad  
        if (screenInches >= 6.0) {  
            isPad = true;  
        }  
        return isPad;
    }
}
