package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** The reply's text changed: the send button follows whether the reply may be sent. */
public class ReplyTextWatcher implements TextWatcher {
    public final ReplyDialog dialog;

    public ReplyTextWatcher(ReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.updateSendState();
    }
}
