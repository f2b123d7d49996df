/*
 * Handles the response of a plate-list request for ForumPlatesAllActivity and fills its tab and
 * plate adapters. initDialog creates a loading dialog only while the activity's pending-refresh
 * flag is unset, and onFinish sets that flag, so later requests get no dialog. On success the JSON
 * becomes an ordered list of groups: recent plates from shared preferences, then hot, followed,
 * all plates and the circle group. Failures and non-zero results are shown as toasts.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.circle.bean.CheckManagerBean;
import com.huawei.fans.module.forum.activity.ForumPlatesAllActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlateListCallback extends CircleApi.DialogCallback<String> {
    public final ForumPlatesAllActivity activity;

    public PlateListCallback(ForumPlatesAllActivity activity) {
        this.activity=activity;
    }

    @Override
    public Dialog initDialog() {
        if (!ForumPlatesAllActivity.isPendingRefresh(activity)) {
            // The dialog is stored on the activity before it is returned, so the activity and the
            // callback refer to the same instance.
            ForumPlatesAllActivity.setProgressDialog(activity, DialogUtils.createLoadingDialog(activity));
            return ForumPlatesAllActivity.getProgressDialog(activity);
        }

        return null;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        // HTTP 403 gets its own message, and every other failure shows the generic load-failure
        // text.
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.msg_load_more_fail);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ForumPlatesAllActivity.setPendingRefresh(activity, true);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            int result = CheckManagerBean.getResult(jsonObject);
            String msg = CheckManagerBean.getResultMsg(jsonObject);
            // A non-zero result ends in a toast of the server message, or in no toast when that
            // message is empty.
            if (result == 0) {
                List<PlateItemInfo> items = new ArrayList<>();
                SharedPreferences sharedPreferences = activity.getSharedPreferences(HwFansApplication.getPreferencesName(), Context.MODE_PRIVATE);
                // Recent plates come from local preferences, not from the response; an empty
                // string skips that group.
                String recentlyString = sharedPreferences.getString("recently_plates", "");
                if (!TextUtils.isEmpty(recentlyString)) {
                    PlateItemInfo recentlyItem = PlateItemInfo.parserRecently(recentlyString);
                    if (recentlyItem != null && recentlyItem.getForum() != null && recentlyItem.getForum().size() > 0) {

                        // The recent list is also kept on the activity, and the group is added
                        // only when it has at least one plate.
                        activity.recentPlates = recentlyItem.getForum();
                        // The insertion order here sets the order of groups passed to both
                        // adapters.
                        items.add(items.size(), recentlyItem);
                    }
                }
                //获取热门板块数据
                PlateItemInfo hotItem = PlateItemInfo.parserHot(jsonObject);
                if (hotItem != null && hotItem.getForum() != null && hotItem.getForum().size() > 0) {
                    items.add(items.size(), hotItem);
                }
                //获取关注板块数据
                PlateItemInfo favorItem = PlateItemInfo.parserFavor(jsonObject);
                // The followed group is kept when it has plates, or when no user is logged in even
                // if it is empty.
                if (favorItem != null && (favorItem.getForum() != null && favorItem.getForum().size() > 0 || !ViewUtils.isLogin())) {
                    items.add(items.size(), favorItem);
                }
                //获取全部板块数据
                items.addAll(PlateItemInfo.parserPlates(jsonObject));
                PlateItemInfo circleItem = PlateItemInfo.parserCircle(jsonObject);
                // Unlike the other groups, the circle group is added even with an empty forum
                // list, as long as that list is non-null.
                if (circleItem != null && circleItem.getForum() != null) {
                    items.add(circleItem);
                }
                ForumPlatesAllActivity.getRecyclersLayout(activity).setVisibility(View.VISIBLE);
                ForumPlatesAllActivity.getTabAdapter(activity).setPlates(items);
                ForumPlatesAllActivity.getPlateAdapter(activity).setPlates(items);
                // Unless the recent plates were marked changed, the tab selects the position
                // returned by getGroupAt(0); the flag is then cleared for the next load.
                if (!ForumPlatesAllActivity.isRecentChanged(activity)) {
                    int position = ForumPlatesAllActivity.getPlateAdapter(activity).getGroupAt(0);
                    ForumPlatesAllActivity.getTabAdapter(activity).setSelectedPosition(position);
                }
                ForumPlatesAllActivity.setRecentChanged(activity, false);
            } else {
                if (!StringUtils.isEmpty(msg)) {
                    ToastHelper.showText(msg);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is printed and shown as the generic load-failure toast.
            e.printStackTrace();
            ToastHelper.show(R.string.msg_load_more_fail);
        }

    }
}
