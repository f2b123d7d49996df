package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.receiver.NetSaveReceiver;

/**
 * The save-net dialog's positive button: like SaveDialogClickListener it closes the dialog and
 * keeps the "don't remind" choice, then opens the settings page.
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
        new SaveDialogClickListener(receiver).onClick(dialog, which);
        Intent intent = MineUniversalActivity.newIntentForType(context, MineApiConstants.MINE_SETTINGS);
        // NEW_TASK because the receiver's context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
