/*
 * Dialog click handler that dismisses and clears the receiver's shared network-switch dialog. It
 * then saves the dialog's no-reminder checkbox state to the receiver and to its manager.
 */
package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.receiver.NetSaveReceiver;

public class SaveDialogClickListener implements DialogInterface.OnClickListener{

    public final NetSaveReceiver receiver;

    public SaveDialogClickListener(NetSaveReceiver netSaveReceiver) {
        receiver = netSaveReceiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dismiss and the clear happen as one step under the receiver class's monitor.
        synchronized (NetSaveReceiver.class){
            NetSaveReceiver.mNetSwitchDialog.dismiss();
            NetSaveReceiver.setNetSwitchDialog((NoReminderDialog) null);
        }
        // The clicked dialog must be a NoReminderDialog or this cast throws.
        NoReminderDialog noReminderDialog = (NoReminderDialog) dialog;

        receiver.switchPending = noReminderDialog.isNoReminderChecked();

        NetSaveReceiver.getManager(receiver).setNetSwitchTip(receiver.switchPending);
    }
}
