/*
 * Shows long toasts through one static call; the constructor, release and destory have empty
 * bodies.
 */
package com.huawei.fans.heyshow.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * Static helper that cannot be instantiated. showLong always uses LENGTH_LONG.
 */
@SuppressLint("ShowToast")
public final class ToastUtil{     
  @SuppressLint("ShowToast")
private ToastUtil(Context context){
	
}
  
  /**
   * Builds a new Toast on each call rather than reusing one.
   */
  public static void showLong(Context context, String text) {
	  Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
	  toast.show();
  }

  public void release()
  {

  }
  
  public static void destory(){
	  
  }
}
