/*
 * A Dialog subclass that adds a visibility switch checked by show, a stored callback, and
 * show-listener routing that depends on the host context. Each constructor ends with initListener,
 * which creates the internal listener and then registers through the overridden setOnShowListener,
 * so the routing applies from construction on. When no BaseActivity is found in the context's
 * wrapper chain, the internal listener is the one registered with the framework, and any caller's
 * listener is kept in pendingShowListener, readable through getPendingShowListener. Under a
 * BaseActivity host, listeners are registered directly. DialogCallback defines the menu and dialog
 * events.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.huawei.fans.base.BaseActivity;

public class BaseDialog extends Dialog {
    /**
     * Checked by show: while false, show does nothing. It starts true.
     */
    public boolean visible = true;
    public DialogCallback.DefaultCallback mCallback;
    public OnShowListener internalShowListener;
    public OnShowListener pendingShowListener;

    public BaseDialog(@NonNull Context context) {
        super(context);
        initListener();
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initListener();
    }

    public BaseDialog(@NonNull Context context, boolean cancelable,
            @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initListener();
    }

    private void initListener() {
        internalShowListener = new ShowListener(this);
        // pendingShowListener is still null at this point. Without a BaseActivity host this call
        // registers internalShowListener; under one it clears the framework listener.
        setOnShowListener(pendingShowListener);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    // 宿主不是 BaseActivity 时始终注册内部监听，外部传入的监听另行保存
    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        if (isBaseActivityHost()) {
            super.setOnShowListener(listener);
        } else {
            // Re-registering the internal listener must not overwrite pendingShowListener with the
            // internal listener itself.
            if (listener == internalShowListener) {
                super.setOnShowListener(internalShowListener);
            } else {
                pendingShowListener = listener;
                super.setOnShowListener(internalShowListener);
            }
        }
    }

    private boolean isBaseActivityHost() {
        Context context = getContext();
        // Walks base contexts until one is a BaseActivity, or until the chain reaches a context
        // that is not a ContextWrapper, null included.
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    @Override
    public void show() {
        if (isVisible()) {
            super.show();
        }
    }

    public BaseDialog setCallback(DialogCallback.DefaultCallback callback) {
        mCallback = callback;
        return this;
    }

    public static OnShowListener getPendingShowListener(BaseDialog dialog) {
        return dialog.pendingShowListener;
    }

    public interface DialogCallback<AC extends Dialog, T> {
        int DIALOG_ID = 1;

        // 管理操作回调
        void onManage(AC dialog, T value, String reason);
        // 选项选中回调
        void onSelectedChanged(AC dialog, T value, int selected);
        // 其他选项，点击回调
        void onOtherOption(AC dialog, T value, int selected);
        // 取消操作回调
        void onCancle(AC dialog);
        // 确定操作回调
        void onSure(AC dialog);
        // 弹窗显示回调
        void onShow(AC dialog);
        // 弹窗关闭回调
        void onDismiss(AC dialog);

        /**
         * Base for callers that override only some events. Only cancel and confirm have default
         * behaviour: both close the dialog through DialogUtils. Every other event is ignored.
         */
        class DefaultCallback<SAC extends Dialog, ST> implements DialogCallback<SAC, ST> {

            @Override
            public void onManage(SAC dialog, ST value, String reason) {

            }

            @Override
            public void onSelectedChanged(SAC dialog, ST value, int selected) {

            }

            @Override
            public void onOtherOption(SAC dialog, ST value, int selected) {

            }

            @Override
            public void onCancle(SAC dialog) {
                DialogUtils.closeDialog(dialog);
            }

            @Override
            public void onSure(SAC dialog) {
                DialogUtils.closeDialog(dialog);
            }

            @Override
            public void onShow(SAC dialog) {
            }

            @Override
            public void onDismiss(SAC dialog) {

            }
        }
    }
}
