/*
 * Dialog button listener that uses reflection to set the mShowing field declared in the dialog's
 * superclass to true. It then reports a decline to the consent callback, if one was given.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.reflect.Field;

public class DialogShowingClickListener implements DialogInterface.OnClickListener {
    public final PrivacyDialogHelper owner;
    public final PrivacyDialogHelper.ConsentCallback listener;

    public DialogShowingClickListener(PrivacyDialogHelper host, PrivacyDialogHelper.ConsentCallback listener) {
        this.owner = host;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The field is looked up only on the direct superclass. If the lookup or the write
            // fails, the exception is printed and the callback still runs.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            //   将父类的mShowing变量设为true
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onDeclined();
        }
    }
}
