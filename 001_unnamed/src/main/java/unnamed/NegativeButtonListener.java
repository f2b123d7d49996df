package unnamed;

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
        // -2 is DialogInterface.BUTTON_NEGATIVE.
        NoReminderDialog.Builder.getNegativeListener(this.builder).onClick(this.dialog, -2);
    }
}
