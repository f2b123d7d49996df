/*
 * Click handler for a consent dialog. On any button it uses reflection to set the field mShowing
 * to true on the dialog's superclass, stores the signed flag in the private protocol_sign
 * preferences, and then reports both checkbox states to the optional callback. The reflection step
 * is best-effort: a failure is printed and the rest of the method still runs.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import java.lang.reflect.Field;

/**
 * 点击时保存签署信息，并回调两个勾选框的状态。
 */
public class ProtocolSignClickListener implements DialogInterface.OnClickListener {
    public final PrivacyDialogHelper owner;

    public final Context context;

    public final PrivacyDialogHelper.ConsentCallback listener;

    public final CheckBox firstCheckBox;

    public final CheckBox secondCheckBox;

    public ProtocolSignClickListener(PrivacyDialogHelper owner, Context context, PrivacyDialogHelper.ConsentCallback listener, CheckBox firstCheckBox, CheckBox secondCheckBox) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger5.e(" showGuideDialog onClick ");
        try {
            // The lookup searches only the dialog's direct superclass; if the field is absent
            // there, the NoSuchFieldException is caught below and the flag and callback steps
            // still run.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is stored as the string "1", not a boolean, so it has to be read back with
        // getString; reading it with getBoolean would throw.
        Logger5.i("ProtocolSign\t保存签署信息");
        // apply() updates memory at once and writes to disk asynchronously.
        context.getSharedPreferences("protocol_sign", Context.MODE_PRIVATE)
                .edit()
                .putString("already_signed", "1")
                .apply();
        // The listener may be null, but when it is set, both checkboxes must be non-null because
        // their states are read here.
        if (this.listener != null) {
            listener.onConsentChanged(firstCheckBox.isChecked(),
                    secondCheckBox.isChecked());
        }
    }
}
