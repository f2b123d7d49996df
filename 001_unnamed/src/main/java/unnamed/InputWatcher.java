package unnamed;

import android.text.Editable;

/**
 * 输入框改变监听器，内容变化时通知所属对话框
 */
public class InputWatcher extends TextWatcherAdapter {
    public final ReplyDialog replyDialog;
    public String lastText = "";

    public InputWatcher(ReplyDialog replyDialog) {
        this.replyDialog = replyDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        // Only a real change from lastText, as StringUtils.isEquals judges it, refreshes the send
        // state; repeated callbacks with the same content do nothing.
        if (!StringUtils.isEquals(StringUtils.getString(lastText), StringUtils.getString(editable), true)) {
            lastText = StringUtils.getString(editable);
            replyDialog.updateSendState();
        }
    }
}
