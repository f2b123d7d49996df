/*
 * Network callback for the plate selector that shows a progress view while the request runs,
 * parses the plate list on success, and shows a toast on failure. On result code 0 it posts the
 * raw body as an event and parses the plates using the activity's publish mode and type. It then
 * stores the plates, puts the recent plate first in publish mode, and fills both the tab and plate
 * adapters. Code 10000 opens the real-name dialog with the returned account URL, and any other
 * code shows the server message when it is not empty.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.module.circle.bean.CheckManagerBean;
import com.huawei.fans.module.forum.activity.publish.SelectorOfPlateToPublishActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatesLoadCallback extends CircleApi.DialogCallback<String> {

    public final SelectorOfPlateToPublishActivity activity;

    public PlatesLoadCallback(SelectorOfPlateToPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpResult<String> result) {
        super.onError(result);
        // HTTP 403 gets its own message; any other error status shows the generic load failure.
        if (result.code() == 403) { //forbidden
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.msg_load_more_fail);
        }
    }


    @Override
    public void onFinish() {
        super.onFinish();
        // 数据加载完成。隐藏加载动画。
        SelectorOfPlateToPublishActivity.getProgress(activity).setVisibility(View.GONE);
    }

    @Override
    public void onStart(HttpRequest4<String, ? extends HttpRequest4> request) {
        super.onStart(request);
        // 数据加载开始。显示加载动画。
        SelectorOfPlateToPublishActivity.getProgress(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        try {
            JSONObject jsonObject = new JSONObject(result.body());
            int resultCode = CheckManagerBean.getResult(jsonObject);
            String msg = CheckManagerBean.getResultMsg(jsonObject);
            if (resultCode == 0) {
                // 返回结果正常。
                SelectorOfPlateToPublishActivity.postPlateEvent(activity, result.body());
                List<PlateItemInfo> plates = PlateItemInfo.parserPlateItems(
                    jsonObject, SelectorOfPlateToPublishActivity.isPublishMode(activity), SelectorOfPlateToPublishActivity.getPublishType(activity));
                SelectorOfPlateToPublishActivity.setPlateList(activity, plates);
                // Outside publish mode the recent plate is not added to the list.
                if (SelectorOfPlateToPublishActivity.isPublishMode(activity)) {
                    PlateItemInfo plateItemInfo = SelectorOfPlateToPublishActivity.getRecentlyPlate(activity);
                    if (plateItemInfo != null) {
                        // 把该版块插入到版块列表的最前面。
                        SelectorOfPlateToPublishActivity.getPlateList(activity).add(0, plateItemInfo);
                    }
                }

                SelectorOfPlateToPublishActivity.getListContainer(activity).setVisibility(View.VISIBLE);
                SelectorOfPlateToPublishActivity.getTabAdapter(activity).setPlates(plates);
                SelectorOfPlateToPublishActivity.getPlateAdapter(activity).setPlates(plates);
                // The tab selection is set to the value getGroup returns for plate position 0, so
                // the tab strip starts on the entry for the first listed plate.
                int index = SelectorOfPlateToPublishActivity.getPlateAdapter(activity).getGroup(0);
                SelectorOfPlateToPublishActivity.getTabAdapter(activity).setSelectedPosition(index);
            } else if (resultCode == 10000) {
                String url = CheckManagerBean.getAccounturl(jsonObject);
                // The real-name dialog is shown with the activity and the account URL from the
                // response, and the plate list is left unchanged.
                RealNameHelper.showRealNameDialogDefault(activity, url);
            } else if (!StringUtils.isEmpty(msg)) {
                // 显示错误提示消息。
                ToastHelper.showText(msg);
            }
        } catch (JSONException e) {
            // A body that is not JSON is logged and shown as the generic load error.
            e.printStackTrace();
            ToastHelper.show(R.string.msg_load_more_fail);
        }
    }

}
