package unnamed;

import android.view.View;

import com.huawei.fans.module.recommend.fragment.EmptyFragment;
import com.huawei.updatesdk.UpdateSdkAPI;

/**
 * The empty page's update button: a manual check for a new app version, answered through the
 * fragment's update callback.
 */
public class UpdateCheckListener implements View.OnClickListener {

    public final EmptyFragment fragment;

    public UpdateCheckListener(EmptyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpdateSdkAPI.checkAppUpdate(fragment.getActivity(), fragment.updateCallback, false, true);
    }
}
