/*
 * Provides toast and screen helpers. Both show methods reuse one shared Toast, changing its text
 * and duration on later calls. getScreenRatio divides the screen width by 360 dp converted to
 * pixels to give a layout scale factor. The dp and px conversions round to the nearest whole unit.
 */
package com.huawei.fans.snapshot.c;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.huawei.fans.fanscommon.FansLog;

public class UiUtils {
    
    /**
     * Created on first use with the first context passed in and kept in this static field; later
     * calls only change its text and duration.
     */
    private  static  Toast toast = null;
    
    public static void showToast(Context c, String text){
        if(toast == null){
            toast = Toast.makeText(c, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();  
    }
    
    public static void showToastById(Context c, int resId){
        // A zero id is logged and nothing is shown, since 0 is not a valid Android resource id.
        if(resId == 0){
            FansLog.e("string Id is 0 !");
        } else {
            if(toast == null){
                toast = Toast.makeText(c, c.getString(resId), Toast.LENGTH_SHORT);
            } else {
                toast.setText(c.getString(resId));
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }
	
    /**
     * 获取分辨率比例， 按照360宽为基准 
     */
    public static float getScreenRatio(Activity app){
        final DisplayMetrics dm = app.getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;
        // Example: a 1080 px wide screen at density 3 gives 1080 / 1080 = 1.0; at density 2.75 the
        // baseline is 990 px and the ratio is about 1.09.
        float radio = (float) screenWidth / dip2px(app, 360);  
            
        FansLog.v("screenWidth : " + screenWidth + " radio: " + radio); 
        return radio;
    }

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse, e.g. 28 px at density 2.75 gives about 10.18 + 0.5, truncated
		// to 10 dp.
		return (int) (pxValue / scale + 0.5f);
	}

}
