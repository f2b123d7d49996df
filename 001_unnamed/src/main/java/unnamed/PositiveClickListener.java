package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.huawei.fans.receiver.NetSaveReceiver;

/**
 * Accept on the receiver's data-saving prompt: closes it, keeps the no-reminder choice and opens
 * the data-saving settings.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final NetSaveReceiver receiver;
    public final Context context;

    public PositiveClickListener(NetSaveReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        synchronized (NetSaveReceiver.class) {
            NetSaveReceiver.mNetSwitchDialog.dismiss();
            NetSaveReceiver.setNetSwitchDialog((NoReminderDialog) null);
        }
        receiver.switchPending = ((NoReminderDialog) dialog).isNoReminderChecked();
        NetSaveReceiver.getManager(receiver).setNetSwitchTip(receiver.switchPending);
        context.startActivity(PositiveButtonClickListener.saveNetSettingsIntent(context));
    }
}
