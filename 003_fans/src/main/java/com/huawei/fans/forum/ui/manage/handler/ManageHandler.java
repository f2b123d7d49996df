package com.huawei.fans.forum.ui.manage.handler;

import com.huawei.fans.forum.ui.menu.ActionMenuDialog;
/**
 * 论坛吧主操作接口。
 */
public interface ManageHandler {

    /**
     * 显示操作对话框。
     * @param host 对话框宿主信息，通过此宿主可以进行执行操作的工作。
     * @param action 用户选择的操作信息。
     */
    void show(ActionMenuDialog host, ActionMenuDialog.MenuItem action);

}
