/*
 * Click handler that closes the activity's blacklist dialog and then sends the add-to-blacklist
 * request, passing the action name "add" to requestData.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.HisCenterActivity;

public class AddClickListener implements View.OnClickListener{
    public final HisCenterActivity activity;

    public AddClickListener(HisCenterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.blackListDialog.dismiss();
        String action = "add";
        activity.requestData(HisCenterActivity.getAddBlackUrlFrom(activity), action);
    }
}
