/*
 * Inflates the reminder row shown when a plate has no posts and no sub-plates. Each time the row
 * attaches to a window, it passes the view to the callback's onFavoriteClick.
 */
package com.huawei.fans.forum.adapter.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fans.forum.R;

/**
 * 板块详情的空数据（without data）视图
 */
public class PlateEmptyHolder implements View.OnClickListener {

    /** Context */
    public final Context mContext;

    /** 根布局 */
    public final View itemView;

    /** 回调接口，到Fragment/Activity */
    private PlateActionCallback callback;

    /** 依附窗口监听，依附到窗口时调用 */
    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewDetachedFromWindow(View v) {
        }

        // Reads the field at attach time, so a callback stored by setCallback after construction
        // is used; attaches before that do nothing.
        @Override
        public void onViewAttachedToWindow(View v) {
            if (callback != null) {
                callback.onFavoriteClick(v);
            }
        }
    };

    /**
     * 初始化
     * @param context
     */
    public PlateEmptyHolder(Context context) {
        this.mContext = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.empty_post_remind, null);
        // Registered once here, unlike the bottom holder, which re-registers in setCallback.
        itemView.addOnAttachStateChangeListener(attachListener);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    public void setCallback(PlateActionCallback callback) {
        this.callback = callback;
    }
}
