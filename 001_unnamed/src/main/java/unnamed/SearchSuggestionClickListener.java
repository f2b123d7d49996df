package unnamed;

import android.text.TextUtils;

import com.huawei.fans.bean.photograph.SearchTextInfo;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.widget.IntricateLayout;

/**
 * A hot word chip searches that word.
 */
public class SearchSuggestionClickListener implements IntricateLayout.OnTagClickListener {
    public final SearchActivity activity;

    public SearchSuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(int position) {
        java.util.List list = SearchActivity.getRecommendList(activity);
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        SearchTextInfo info = (SearchTextInfo) list.get(position);
        if (info == null || TextUtils.isEmpty(info.getText())) {
            return;
        }
        SearchActivity.setKeyword(activity, info.getText());
        // The state is set first, so the text change below does not open the matching page.
        SearchActivity.setSearchState(activity, SearchActivity.STATE_SEARCH);
        SearchActivity.getSearchEditText(activity).setText(info.getText());
        SearchActivity.doSearch(activity, true);
    }
}
