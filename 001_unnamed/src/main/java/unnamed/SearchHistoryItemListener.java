/*
 * Reacts to a tap on a search-history tag in SearchActivity by searching for that entry's text. A
 * null or empty history list, a null entry or empty text leaves the screen unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.fans.bean.photograph.HistorySearchTextInfo;
import com.huawei.fans.bean.photograph.SearchTextInfo;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.widget.IntricateLayout;

public class SearchHistoryItemListener implements IntricateLayout.OnTagClickListener {
    public final SearchActivity activity;

    public SearchHistoryItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(int position) {
        if (SearchActivity.getHistoryList(this.activity) != null && SearchActivity.getHistoryList(this.activity).size() != 0) {
            // position must index into the list and the entry must be a HistorySearchTextInfo, or
            // get or the cast throws.
            SearchTextInfo info = (HistorySearchTextInfo) SearchActivity.getHistoryList(this.activity).get(position);
            if (info != null && !TextUtils.isEmpty(info.getText())) {
                // The keyword is stored first because the search box text is read back from it
                // below.
                SearchActivity.setKeyword(this.activity, info.getText());
                // A chosen history entry becomes the keyword and fills the search box with the
                // cursor at its end, and the word is searched.
                SearchActivity.setSearchState(this.activity, SearchActivity.STATE_SEARCH);
                SearchActivity.getSearchEditText(this.activity).setText(SearchActivity.getKeyword(this.activity));
                SearchActivity.getSearchEditText(this.activity).setSelection(SearchActivity.getSearchEditText(this.activity).getText().toString().length());
                SearchActivity.doSearch(this.activity, true);
            }
        }
    }
}
