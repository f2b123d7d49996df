package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.FormList;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.photograph.db.bean.UserList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one search page; refresh replaces the current results, otherwise the new page is
 * appended.
 */
public class SearchResultCallback extends TypedCallback<String>{
    public final SearchActivity activity;
    public final boolean refresh;
    public final int page;

    public SearchResultCallback(SearchActivity activity, boolean refresh, int page) {
        this.activity = activity;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        // Any failed request stops further paging.
        SearchActivity.setHasMore(activity,false);
        if(refresh) {
            activity.hideLoadingProgressDialog();
        } else {
            activity.hideLoadMoreProgress();
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        Logger5.info(body);
        try {
            JSONObject json = new JSONObject(body);
            // Defaults to -1 when result is absent, which falls through to the generic error
            // branch.
            final int result = json.optInt("result", -1);
            activity.incesorKeyword = json.optBoolean("incesor_keyword");
            final String resultMsg = json.optString("resultmsg");

            // Forum and user sections are only updated on refresh; a missing section clears the
            // previous one.
            if(refresh) {
                if (null != json.optJSONObject("forumlist")){
                    SearchActivity.setFormList(activity,JsonUtils.parseJson(String.valueOf(json.optJSONObject("forumlist")), FormList.class));
                    SearchActivity.setFormCount(activity,SearchActivity.getFormList(activity).getCount());
                }else {
                    SearchActivity.setFormList(activity,  null);
                }

                if (null != json.optJSONObject("userlist")){
                    SearchActivity.setUserList(activity,JsonUtils.parseJson(String.valueOf(json.optJSONObject("userlist")), UserList.class));
                    SearchActivity.setUserCount(activity,SearchActivity.getUserList(activity).getCount());
                } else {
                    SearchActivity.setUserList(activity,null);
                }
            }

            if(refresh) {
                // Cleared before result is checked, so a failed refresh leaves the list empty.
                SearchActivity.getDataList(activity).clear();
            }

            if(0 == result) {
                List resultsBuffer = new ArrayList<>();

                // parseResults fills resultsBuffer; a non-positive return ends paging.
                int pageSize = SearchActivity.parseResults(activity, json, resultsBuffer,refresh);

                if(pageSize > 0) {
                    SearchActivity.setResultCount(activity,resultsBuffer.size());
                    if (!refresh && (SearchActivity.getPage(activity) == 0)) {
                        ToastHelper.showText(activity.getResources().getString(R.string.load_more_fail_no_more_data));
                    }

                    SearchActivity.getDataList(activity).addAll(resultsBuffer);
                    SearchActivity.setHasMore(activity,true);
                    // The page is only advanced once data has arrived, so a failed load asks for
                    // the same page again.
                    SearchActivity.setPage(activity,page);
                    SearchActivity.setPageSize(activity,pageSize);
                } else {
                    SearchActivity.setHasMore(activity,false);
                }
            } else if(3402 == result) {
                SearchActivity.showResultError(activity,false, 3402, resultMsg);
            } else {
                SearchActivity.showResultError(activity,false, result, resultMsg);
            }

            if(refresh) {
                activity.hideLoadingProgressDialog();
            } else {
                activity.hideLoadMoreProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
