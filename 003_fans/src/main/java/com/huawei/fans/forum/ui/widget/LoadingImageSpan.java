/*
 * Provides an inline text image that starts as a placeholder and switches to a picture fetched
 * over the network with Volley. The constructor starts the download when a URL is given. The
 * listener updates loadState and loadedDrawable, and getDrawable picks the drawable for the
 * current state on each draw. After a state change, refreshSpan re-attaches the span to its
 * TextView's Editable text so the view redraws.
 */
package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;

public class LoadingImageSpan extends ImageSpan{
    
enum LoadState{
        LOADING,LOAD_SUCCESS,LOAD_FAIL
    } 
    
    private LoadState loadState =LoadState.LOADING;
    private Context mContext;
    private String imageUrl;
    private Drawable loadedDrawable;
    private TextView textView;
    
    public LoadingImageSpan(Context c,TextView tv,String imageUrl){
        // This placeholder is the fallback that getDrawable returns when no state-specific
        // drawable is available.
        super(c.getResources().getDrawable(R.drawable.ic_huafans_diable), ALIGN_BOTTOM);

        this.mContext =c;
        this.textView =tv;
        this.imageUrl = imageUrl;

        if(!TextUtils.isEmpty(this.imageUrl)){
            loadImage();
        }
        else{
            loadState = LoadState.LOAD_FAIL;
        }
    }
    
    @Override
    public Drawable getDrawable(){
        
        Drawable result = null;
        switch(loadState){
        case LOADING:
            result= mContext.getResources().getDrawable(R.drawable.ic_huafans_diable_loading);
            break;
        case LOAD_SUCCESS:
            if(loadedDrawable != null)
                result = loadedDrawable;
            break;
        case LOAD_FAIL:
            result= mContext.getResources().getDrawable(R.drawable.ic_huafans_diable);
            break;
        }
        
        if(result != null){
            // Bounds are reset to the intrinsic size on every call, because ImageSpan sizes and
            // draws from the returned drawable's bounds.
            result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
        }
        else{
            result = super.getDrawable();
        }
        return result;
    }
    
    private void loadImage(){
        ImageLoader mImageLoader = BaseFragment.getImageLoader(mContext);

        // The two 4096 arguments cap the decoded bitmap's width and height in pixels.
        mImageLoader.get(imageUrl, new ImageListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {

                loadState = LoadState.LOAD_FAIL;
                refreshSpan();
            }

            @Override
            public void onResponse(ImageContainer response,boolean isImmediate) {

                // For an uncached image, Volley first answers at once with a null bitmap. Ignoring
                // that answer keeps the loading icon until the real bitmap arrives.
                if (response.getBitmap() != null) {
                    loadState = LoadState.LOAD_SUCCESS;

                    loadedDrawable = new BitmapDrawable(mContext.getResources(), response.getBitmap());
                    refreshSpan();
                }
            }

        }, 4096, 4096);
    }
    
    private void refreshSpan(){

        // A hidden view is not refreshed; its next draw still calls getDrawable and picks up the
        // new state.
        if (textView != null && textView.isShown()) {

            CharSequence content = textView.getText();

            if (TextUtils.isEmpty(content)) {
                return;
            }

            if (content instanceof Editable) {
                Editable editable = (Editable) content;

                // Re-setting the span makes the text view redraw it with the new drawable
                int start = editable.getSpanStart(LoadingImageSpan.this);
                int end = editable.getSpanEnd(LoadingImageSpan.this);

                int flag = editable.getSpanFlags(LoadingImageSpan.this);

                // getSpanStart returns -1 when this span is not in the text, for example when a
                // cached image answers inside the constructor before the span is inserted.
                if (start != -1 && end != -1) {
                    editable.setSpan(LoadingImageSpan.this, start, end, flag);
                }
            }
        }
    }
}
