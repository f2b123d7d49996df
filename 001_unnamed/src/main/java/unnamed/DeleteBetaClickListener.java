package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;

/**
 * The position is captured when the listener is built, so listData must still hold that index when
 * the click arrives.
 */
public class DeleteBetaClickListener implements DialogInterface.OnClickListener {
    public final DismissDialogOwner this$1;
    public final int val$position;

    public DeleteBetaClickListener(DismissDialogOwner this$1, int i) {
        this.this$1 = this$1;
        this.val$position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An id of 0 only closes the dialog. Any other id posts a "delectbeta" request.
        if (this.this$1.activity.listData.get(this.val$position).getId().equals(0)) {
            dialog.dismiss();
        } else {
            MyPrivateBetaActivity.postBetaIdFor(this.this$1.activity, this.this$1.activity.listData.get(this.val$position).getId(), "delectbeta");
        }
    }
}
