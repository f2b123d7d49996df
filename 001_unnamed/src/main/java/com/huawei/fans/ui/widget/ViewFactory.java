/*
 * Creates a TextView, ListView or ImageView from a type name matched without regard to case, using
 * the Activity stored by setContext; setContext must run first, and any other name returns null.
 */
package com.huawei.fans.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ViewFactory {
    static Activity sActivity = null;
    public static void setContext(Activity activity){
        sActivity = activity;
    }
    
    /**
     * A null type throws a NullPointerException at the first equalsIgnoreCase call.
     */
    public static View getJSView(String type){
        if (type.equalsIgnoreCase("textview")){
            return new TextView(sActivity);
        } else if (type.equalsIgnoreCase("listview")){
            return new ListView(sActivity);
        } else if (type.equalsIgnoreCase("imageview")){
            return new ImageView(sActivity);
        } else {
            return null;
        }
    }
}
