/*
 * Keeps a single static Toast. Each show first cancels the one still on screen, so quick messages
 * replace each other instead of queueing.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
		
	private  static Toast toast = null;
	
	@SuppressLint("ShowToast")
	private ToastUtils(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}
	
    /**
     * 静态方法，供外部调用
     * @param context
     * @param message
     */
    public static void show(Context context, String message) {
    	if(toast != null){
    		toast.cancel();
    	}
    	// Using the application context keeps the shared static toast from holding on to the
    	// calling Activity.
    	toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
    	toast.show();
    }
    
    public void cancelToast() {
    	if(toast != null){
    		toast.cancel();
    	}
    }

    /** Hides the toast shown last, if any. */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
