/*
 * Base for fragments that load their data when they become visible to the user. setUserVisibleHint
 * first posts event code 1073189 with the visibility flag on the shared bus, then calls onVisible,
 * which runs the subclass's loadData, or onInvisible. requestData2 sends a DELETE request whose
 * JSON body is built from the shared map with the given id.
 */
package com.huawei.fans.module.recommend.base;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.PostRequestBuilder;
import unnamed.HttpRequest2;
import unnamed.RequestDataCallback;

public abstract class FirstBaseFragment extends TabClickRefreshChildFragment {
    /**
     * Entries stay between calls; each requestData2 call overwrites only the "id" key.
     */
    public Map map = new HashMap<>();

    public void requestData2(String circleInfoId, String tempUrl) {
        String url = ApiConstants.buildRequestUrl(mContext, tempUrl);

        map.put("id", circleInfoId);
        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged with this fragment, and its reply goes to a RequestDataCallback
        // that holds this fragment.
        PostRequestBuilder deleteRequest = HttpRequest2.delete(url).tag(this);
        PostRequestBuilder mPostRequest = (PostRequestBuilder) deleteRequest.upJson(jsonObject);
        mPostRequest.execute(new RequestDataCallback(this));

    }

    /**
     * fragment可见之后，加载自己的数据。
     */
    public abstract void loadData();

    public void onVisible() {
        loadData();
    }


    /**
     * fragment不可见时调用，默认不做处理。
     */
    public void onInvisible() {
    }

    /**
     * 通知Fragment的可见状态。
     *
     * @param isVisibleToUser true表示可见，反之则相反。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The event goes out before the onVisible/onInvisible hooks run.
        Event<Boolean> accept_event = new Event<>(1073189, isVisibleToUser);
        BusFactory.getBus().post(accept_event);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }
}
