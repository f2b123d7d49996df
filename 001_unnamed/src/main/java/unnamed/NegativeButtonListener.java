package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * The negative button of a NoReminderDialog: hands the click to the builder's negative listener.
 */
public class NegativeButtonListener implements View.OnClickListener {
    public final NoReminderDialog.Builder builder;
    public final NoReminderDialog dialog;

    public NegativeButtonListener(NoReminderDialog.Builder builder, NoReminderDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NoReminderDialog.Builder.getNegativeListener(this.builder).onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
