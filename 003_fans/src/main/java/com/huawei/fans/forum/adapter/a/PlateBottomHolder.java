/*
 * Inflates the list's bottom toolbar row and, whenever that row is attached to a window, hands the
 * view to the callback's onContainerClick. The adapter creates it for the bottom item and calls
 * setCallback on every bind of that row.
 */
package com.huawei.fans.forum.adapter.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fans.forum.R;

/**
 * 板块详情页 底部（toolbar）的空holder
 */
public class PlateBottomHolder implements View.OnClickListener {
    /** Context */
    public final Context mContext;

    /** 根布局 */
    public final View itemView;

    /** 回调接口，到Fragment/Activity */
    private PlateActionCallback callback;

    /** 依附窗口监听，依附到窗口时回调 */
    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewDetachedFromWindow(View v) {
        }

        // Reads the callback field at attach time, so it uses whichever callback the latest
        // setCallback stored; nothing happens while it is null.
        @Override
        public void onViewAttachedToWindow(View v) {
            if (callback != null) {
                callback.onContainerClick(v);
            }
        }
    };

    public PlateBottomHolder(Context context) {
        this.mContext = context;
        itemView = LayoutInflater.from(mContext).inflate(R.layout.empty_toolbar, null);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置回调接口并注册依附窗口监听
     */
    public void setCallback(PlateActionCallback callback) {
        // Called from every getView of the bottom row; the listener stays registered only once.
        this.callback = callback;
        // Removing a listener that was never added does nothing, so this also holds on the first
        // call.
        itemView.removeOnAttachStateChangeListener(attachListener);
        itemView.addOnAttachStateChangeListener(attachListener);
    }
}
