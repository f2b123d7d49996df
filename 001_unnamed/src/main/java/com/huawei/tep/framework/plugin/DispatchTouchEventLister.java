package com.huawei.tep.framework.plugin;

import android.view.MotionEvent;

/**
 * 分发触摸事件监听类
 */
public interface DispatchTouchEventLister {

    /**
     * @param event 触摸事件
     */
    boolean onDispatchTouchEvent(MotionEvent event);

}
