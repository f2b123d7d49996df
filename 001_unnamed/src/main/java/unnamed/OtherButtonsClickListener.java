package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.huawei.fans.R;

/**
 * A click anywhere on a manage dialog's notify-author row toggles its check box.
 */
public class OtherButtonsClickListener implements View.OnClickListener {
    public final BaseMenuAdapter dialog;

    public OtherButtonsClickListener(BaseMenuAdapter dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.cb_notify_author);
        if (checkBox != null && v != checkBox) {
            checkBox.toggle();
        }
    }
}
