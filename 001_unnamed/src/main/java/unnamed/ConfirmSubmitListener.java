package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopConfirmOrderActivity;

import java.util.Map;

/**
 * Confirm in the bid dialog: closes it and sends the bid with the prepared params.
 */
public class ConfirmSubmitListener implements View.OnClickListener {
    public final PetalShopConfirmOrderActivity activity;
    public final Map<String, Object> params;

    public ConfirmSubmitListener(PetalShopConfirmOrderActivity activity, Map<String, Object> params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.requestPostData(PetalShopConfirmOrderActivity.getJoinUrl(activity), params, "join");
    }
}
