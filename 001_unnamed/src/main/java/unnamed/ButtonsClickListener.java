package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.huawei.fans.R;

/**
 * A tap on the notify-author row of a moderation dialog ticks or unticks its box.
 */
public class ButtonsClickListener implements View.OnClickListener {
    public final BaseMenuAdapter dialog;

    public ButtonsClickListener(BaseMenuAdapter dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CheckBox box = (CheckBox) dialog.findViewById(R.id.cb_notify_author);
        if (box != null) {
            box.toggle();
        }
    }
}
