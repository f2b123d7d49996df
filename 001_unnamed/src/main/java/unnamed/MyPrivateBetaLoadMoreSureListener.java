package unnamed;

import android.app.Dialog;

import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;

public class MyPrivateBetaLoadMoreSureListener extends BaseDialog.DialogCallback.DefaultCallback {
    public final MyPrivateBetaActivity activity;
    public final String type;

    public MyPrivateBetaLoadMoreSureListener(MyPrivateBetaActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Confirming the dialog loads more data for the type fixed at construction.
     */
    @Override
    public void onSure(Dialog bd) {
        MyPrivateBetaActivity.loadMoreDataFor(activity, type);
    }
}
