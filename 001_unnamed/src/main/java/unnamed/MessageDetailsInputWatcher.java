package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * The chat's send button is enabled only while the input holds more than blanks.
 */
public class MessageDetailsInputWatcher implements TextWatcher {
    public final MineMessageDetailsActivity activity;

    public MessageDetailsInputWatcher(MineMessageDetailsActivity activity) {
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
        MineMessageDetailsActivity.getSendButton(activity).setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
