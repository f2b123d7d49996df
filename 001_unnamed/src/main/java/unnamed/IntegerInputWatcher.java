/*
 * Text watcher that parses each edit into an integer and enables the confirm button only when the
 * value is above 0 and no more than the dialog's maximum.
 */
package unnamed;

import android.text.Editable;

/**
 * 输入框输入监听类
 */
public class IntegerInputWatcher extends TextWatcherAdapter {

    public final DialogBuilder dialog;

    public IntegerInputWatcher(DialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with a maximum of 5, input 3 enables confirm, while 0 or 7 disables it.
        super.afterTextChanged(s);
        //刷新输入值
        DialogBuilder.setInputValue(dialog, StringUtils.getInteger(s != null ? s.toString() : "", 0));
        //刷新确认按钮是否启用
        DialogBuilder.getConfirmButton(dialog).setEnabled(DialogBuilder.getInputValue(dialog) > 0 && DialogBuilder.getMaxValue(dialog) >= DialogBuilder.getInputValue(dialog));
    }
}
