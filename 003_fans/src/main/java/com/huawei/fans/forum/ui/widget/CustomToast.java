/*
 * Builds Android Toast objects that use the forum custom toast layout instead of the platform
 * default view. Both factory methods inflate a fresh view, fill its text view and give it to a new
 * Toast with the caller's duration. The icon variant also shows the image and centres the toast
 * vertically. Callers still call show() on the returned Toast.
 */
package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.fans.forum.R;

public class CustomToast extends Toast{
	public CustomToast(Context context){
		super(context);
		
	}
	
	public static Toast makeTextWithIcon(Context context, int iconResid, CharSequence text, int duration){
		Toast result = new Toast(context);
		
		LayoutInflater inflate = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflate.inflate(R.layout.forum_custom_toast_layout, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.image0);
            TextView textView = (TextView) v.findViewById(R.id.text0);
            
            // The image is made visible here, so makeText leaves it as the layout defines it.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(iconResid);
            textView.setText(text);
            
            result.setView(v);
            // Gravity is set only here, so toasts from makeText keep the platform's default
            // position.
            result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            result.setDuration(duration);
            return result;
	}
	
	public static Toast makeText(Context context, CharSequence text, int duration){
		Toast result = new Toast(context);
		
		LayoutInflater inflate = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflate.inflate(R.layout.forum_custom_toast_layout, null);
            TextView textView = (TextView) v.findViewById(R.id.text0);
            
            textView.setText(text);
            result.setView(v);
            result.setDuration(duration);
            return result;
	}
	

}
