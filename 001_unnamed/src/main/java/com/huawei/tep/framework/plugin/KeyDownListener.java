package com.huawei.tep.framework.plugin;

import android.view.KeyEvent;

/**
 * 按键按下监听类
 */
public interface KeyDownListener {

    /**
     * @param keyCode 键值码
     * @param event   按键事件
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
