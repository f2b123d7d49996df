/*
 * Dialog button handler for one list row of the owner's private-beta activity: it dismisses the
 * dialog if that row's id is 0, and otherwise posts the id with the "delectbeta" action.
 */
package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;

public class DeleteBetaClickListener implements DialogInterface.OnClickListener {
    public final DismissDialogOwner owner;
    public final int position;

    public DeleteBetaClickListener(DismissDialogOwner owner, int i) {
        this.owner = owner;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is fixed when the handler is built, so the list must still have that index
        // when the button is clicked. The clicked button (which) is ignored.
        if (this.owner.activity.listData.get(this.position).getId().equals(0)) {
            dialog.dismiss();
        } else {
            MyPrivateBetaActivity.postBetaIdFor(this.owner.activity, this.owner.activity.listData.get(this.position).getId(), "delectbeta");
        }
    }
}
