/*
 * Handles the string reply of one search page for SearchActivity; refresh marks a first-page load
 * and page is the index requested. On success it stores the exclaim flag and, on refresh, replaces
 * the plate and user sections and clears the blog list. It then appends the parsed posts, sets the
 * paging state and reports through updateResults. Errors and unparsable bodies go to onError,
 * which stops paging and reports failure. The loading dialog closes for refresh requests;
 * finishRefresh is called otherwise.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.FormList;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.photograph.db.bean.UserList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultCallback extends TypedCallback<String>{
    public final SearchActivity activity;
    public final boolean refresh;
    /**
     * Page index that becomes the activity's current index only when this reply carries data.
     */
    public final int page;

    public SearchResultCallback(SearchActivity activity, boolean refresh, int page) {
        this.activity = activity;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        // Any failed request stops further paging; the page shows the failure tip.
        SearchActivity.setPageStatus(activity, 0);
        // A failed refresh empties the list, so no stale results from an earlier search remain; a
        // failed load-more keeps what is shown.
        if (refresh) {
            activity.hideLoadingProgressDialog();
            SearchActivity.getBlogList(activity).clear();
        } else {
            activity.finishRefresh();
        }
        // updateResults gets -1 as the result code here, unlike the 0 passed on success.
        SearchActivity.updateResults(activity, false, -1, null);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        Logger5.info(body);
        try {
            // A null body parses as an empty object, so result falls back to -1 and the non-zero
            // branch reports it.
            JSONObject json = new JSONObject(body == null ? "{}" : body);
            final int result = json.optInt("result", -1);
            // A word the server will not search for is shown with an exclamation mark.
            activity.showEmptyExclaim = json.optBoolean("incesor_keyword");
            final String resultMsg = json.optString("resultmsg");

            // Plate and user sections are only updated on refresh; a missing section clears the
            // previous one.
            if (refresh) {
                if (null != json.optJSONObject("forumlist")) {
                    SearchActivity.setFormList(activity, JsonUtils.parseJson(String.valueOf(json.optJSONObject("forumlist")), FormList.class));
                    SearchActivity.setPlateCount(activity, SearchActivity.getFormList(activity).getCount());
                } else {
                    SearchActivity.setFormList(activity, null);
                }

                if (null != json.optJSONObject("userlist")) {
                    SearchActivity.setUserList(activity, JsonUtils.parseJson(String.valueOf(json.optJSONObject("userlist")), UserList.class));
                    SearchActivity.setUserCount(activity, SearchActivity.getUserList(activity).getCount());
                } else {
                    SearchActivity.setUserList(activity, null);
                }
                SearchActivity.getBlogList(activity).clear();
            }

            if (0 == result) {
                List resultsBuffer = new ArrayList<>();
                // The reply's search id lets the next page continue the same search.
                int searchId = SearchActivity.parseSearchResult(activity, json, resultsBuffer, refresh);
                if (resultsBuffer.size() > 0) {
                    SearchActivity.getBlogList(activity).addAll(resultsBuffer);
                    // The page only advances once data has arrived, so a failed load asks for
                    // the same page again.
                    SearchActivity.setPageIndex(activity, page);
                    SearchActivity.setSearchId(activity, searchId);
                    // Paging stays open only after a full page. With a PAGE_SIZE of, say, 20, a
                    // reply of 20 posts sets status 1 and a reply of 12 sets 0.
                    SearchActivity.setPageStatus(activity, resultsBuffer.size() >= SearchActivity.PAGE_SIZE ? 1 : 0);
                } else {
                    SearchActivity.setPageStatus(activity, 0);
                    // An empty first page adds no toast here; only an empty load-more warns that
                    // there is no more data.
                    if (!refresh) {
                        ToastHelper.showText(activity.getResources().getString(R.string.load_more_fail_no_more_data));
                    }
                }
                SearchActivity.updateResults(activity, refresh, 0, null);
            } else {
                // A non-zero result passes the server code and message on, with refresh false.
                SearchActivity.updateResults(activity, false, result, resultMsg);
            }

            if (refresh) {
                activity.hideLoadingProgressDialog();
            } else {
                activity.finishRefresh();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Bad JSON is treated like a network error, so the same cleanup and failure report
            // run.
            onError(response);
        }
    }
}
