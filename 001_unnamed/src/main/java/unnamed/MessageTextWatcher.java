package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.fans.module.mine.activity.MineMessagePrivateActivity;

/**
 * The private message's send button is enabled only while the input holds more than blanks.
 */
public class MessageTextWatcher implements TextWatcher {
    public final MineMessagePrivateActivity activity;

    public MessageTextWatcher(MineMessagePrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        MineMessagePrivateActivity.getSendView(activity).setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
