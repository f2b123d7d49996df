package unnamed;

import android.content.DialogInterface;
import android.view.View;

public class DialogButtonListener implements View.OnClickListener {
    public final NoReminderDialog.Builder builder;
    public final NoReminderDialog dialog;

    public DialogButtonListener(NoReminderDialog.Builder builder, NoReminderDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener is looked up at click time, not when this listener is built.
        NoReminderDialog.Builder.getPositiveListener(this.builder).onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
