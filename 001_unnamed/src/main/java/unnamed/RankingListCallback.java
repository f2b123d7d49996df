/*
 * Handles the response for a ranking list page on behalf of RakingListfragment. On success it
 * appends the parsed entries to the fragment's geeklist and refreshes the adapter. It reads and
 * writes the fragment's page, refresh view, list and adapter fields directly.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.ranking.bean.RakingListBean;
import com.huawei.fans.module.recommend.ranking.fragment.RakingListfragment;

public class RankingListCallback extends TypedCallback<String> {

    public final RakingListfragment fragment;

    public RankingListCallback(RakingListfragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);

        ToastHelper.show(R.string.load_photolist_error);
        // Steps the fragment's page counter back by one on failure, for example from 3 to 2.
        fragment.page--;
        if (fragment.raking_list_refresh != null) {
            // The refresh view is stopped on both outcomes, through different fragment helpers for
            // error and for success.
            RakingListfragment.stopSmartOf(fragment, fragment.raking_list_refresh);
        }

    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String mode = response.body();
        if (fragment.raking_list_refresh != null) {
            RakingListfragment.stopSmartFor(fragment, fragment.raking_list_refresh);
        }
        RakingListBean rakingListBean = JsonUtils.parseJson(mode, RakingListBean.class);

        // A null geeklist in the response is shown as "no more data". An empty list appends
        // nothing but still refreshes the adapter.
        if (rakingListBean.getGeeklist() == null) {
            ToastHelper.show(R.string.no_more_data);
        } else {
            for (int i = 0; i < rakingListBean.getGeeklist().size(); i++) {
                fragment.geeklist.add(rakingListBean.getGeeklist().get(i));
            }
            if (fragment.geeklist != null) {
                if (fragment.adapter != null) {
                    // The whole accumulated list is handed to the adapter, not only this page's
                    // entries.
                    fragment.adapter.setNewData(fragment.geeklist);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }


    }
}
