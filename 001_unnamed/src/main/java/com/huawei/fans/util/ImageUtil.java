/*
 * Bitmap helpers: one renders a view into a new ARGB_8888 bitmap of the given size, the other
 * loads a drawable resource into an ImageView, subsampled so that its pixel count stays near the
 * screen's.
 */
package com.huawei.fans.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	public static Bitmap convertViewToBitmap(View view, int bitmapWidth,  
            int bitmapHeight) {  
        // The view draws at its current layout, and anything outside bitmapWidth x bitmapHeight is
        // clipped.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);    
        view.draw(new Canvas(bitmap));  
  
        return bitmap;  
    }
	
	
	public static void setBigImageWithoutOOM(Context context,ImageView iv,int drawable){
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		Bitmap bm  = BitmapFactory.decodeResource(context.getResources(), drawable, options);
		// bounds-only decoding returns no bitmap, the size is in the options
		int bmWidth = options.outWidth;
		int bmHeight = options.outHeight;
		int widthScale = bmWidth/screenWidth;
		int heightScale = bmHeight/screenHeight;
		int scale = 256;
		// The scale comes from the area ratio: a 2160x3840 image on a 1080x1920 screen gives sc =
		// 4 and sqrt 2, so inSampleSize is 2, while anything at or below screen area decodes at
		// full size.
		double sc = (bmWidth*bmHeight*1.0)/(screenWidth*screenHeight);
		double sqrt = Math.sqrt(sc);
		BitmapFactory.Options options2=new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
		options2.inPreferredConfig=Bitmap.Config.RGB_565;
		if(sqrt > 1) scale = (int)Math.ceil(sqrt);  
        else scale = 1;  
        
        options2.inSampleSize = scale;//設置縮放比例  
        InputStream is = context.getResources().openRawResource(drawable);  
        bm = BitmapFactory.decodeResource(context.getResources(), drawable, options2);//按新的縮放比例創建Bitmap實例  
        iv.setImageBitmap(bm);  
        try {  
            is.close();  
        } catch (IOException e2) {  
            e2.printStackTrace();  
        } 
			
	}
}
