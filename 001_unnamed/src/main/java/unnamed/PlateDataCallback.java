package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.circle.bean.CheckManagerBean;
import com.huawei.fans.module.forum.fragment.ForumdFragment1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum tab's plates (getindexforumsnew, "forumlist"): they become the tab's pages (event
 * 1064996 builds the pager); with clear they replace the pages held, else they are added.
 */
public class PlateDataCallback extends TypedCallback<String> {
    public final ForumdFragment1 fragment;
    public final boolean clear;

    public PlateDataCallback(ForumdFragment1 fragment, boolean clear) {
        this.fragment = fragment;
        this.clear = clear;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            if (CheckManagerBean.getResult(json) != 0) {
                ErrorMessageHandler.handleMessage(CheckManagerBean.getResult(json), CheckManagerBean.getResultMsg(json));
                return;
            }
            List<PlateItemInfo> plates = PlateItemInfo.parserPlates(json);
            if (plates == null || plates.isEmpty()) {
                return;
            }
            if (clear || fragment.plateList == null) {
                fragment.plateList = new ArrayList<>(plates);
            } else {
                fragment.plateList.addAll(plates);
            }
            fragment.plateLoaded = true;
            EventBus.getDefault().post(new Event<>(1064996));
        } catch (JSONException e) {
            Logger5.e("getindexforumsnew: " + e);
        }
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.show(R.string.msg_load_more_fail);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.requesting = false;
    }
}
