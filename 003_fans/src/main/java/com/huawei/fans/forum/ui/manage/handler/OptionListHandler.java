/*
 * Base for manage actions that show a dialog with yes and no buttons, titled with the action's
 * title string and filled with a view made by a subclass. show stores host and action first and
 * then calls createContentView and createPositiveListener, so subclasses may read both fields
 * inside those methods. The built dialog is kept in the dialog field so the button listeners can
 * dismiss it.
 */
package com.huawei.fans.forum.ui.manage.handler;

import com.huawei.fans.forum.ui.menu.ActionMenuDialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * 操作处理器基类。
 * 以操作的名称为标题，把内容视图显示在一个带确认和取消按钮的对话框中。
 */
public abstract class OptionListHandler implements ManageHandler {

    /**
     * 用户操作的动作。
     */
    protected ActionMenuDialog.MenuItem action;

    /**
     * 用户界面宿主。
     */
    protected ActionMenuDialog host;

    /**
     * 用于显示操作的对话框。
     */
    protected AlertDialog dialog;

    @Override
    public void show(ActionMenuDialog host, ActionMenuDialog.MenuItem action) {
        // These fields must be set before the builder calls the abstract hooks below, which read
        // them.
        this.host = host;
        this.action = action;

        // build the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this.host.context);
        // The dialog window uses host.context, while the title text and the inflater come from
        // host.pluginContext.
        builder.setTitle(this.host.pluginContext.getResources().getString(action.titleResId));
        builder.setView(this.createContentView(LayoutInflater.from(this.host.pluginContext)));
        builder.setCancelable(true);
        // options for positive button
        builder.setPositiveButton(android.R.string.yes, this.createPositiveListener());
        // options for negative button
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the stored field, which is assigned once create returns and before any
                // button can be pressed.
                OptionListHandler.this.dialog.dismiss();

            }
        });

        this.dialog = builder.create();
        this.dialog.show();
        // Clearing these flags after show lets the dialog take focus and the input method; the
        // soft input mode then asks the keyboard to appear and to pan the content instead of
        // resizing it.
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 创建消息内容显示入口。
     * @param inflater 控件安装器。
     * @return 对话框中显示的内容控件。
     */
    public abstract View createContentView(LayoutInflater inflater);

    /**
     * 创建点击确认按钮的操作监听。
     * @return 监听对象。
     */
    public abstract DialogInterface.OnClickListener createPositiveListener();


}
