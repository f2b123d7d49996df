package unnamed;

import android.text.TextUtils;

import com.huawei.fans.bean.photograph.HistorySearchTextInfo;
import com.huawei.fans.bean.photograph.SearchTextInfo;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.widget.IntricateLayout;

public class SearchHistoryItemListener implements IntricateLayout.OnTagClickListener {
    public final SearchActivity this$0;

    public SearchHistoryItemListener(SearchActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onTagClick(int position) {
        // Only a non-empty history is indexed. position is used as given, so it must be a valid
        // index into that list.
        if (SearchActivity.getHistoryList(this.this$0) != null && SearchActivity.getHistoryList(this.this$0).size() != 0) {
            SearchTextInfo info = (HistorySearchTextInfo) SearchActivity.getHistoryList(this.this$0).get(position);
            if (info != null && !TextUtils.isEmpty(info.getText())) {
                SearchActivity.setKeyword(this.this$0, info.getText());
                // A chosen history entry becomes the keyword and fills the search box with the
                // cursor at its end, and the word is searched.
                SearchActivity.setSearchState(this.this$0, SearchActivity.STATE_SEARCH);
                SearchActivity.getSearchEditText(this.this$0).setText(SearchActivity.getKeyword(this.this$0));
                SearchActivity.getSearchEditText(this.this$0).setSelection(SearchActivity.getSearchEditText(this.this$0).getText().toString().length());
                SearchActivity.doSearch(this.this$0, true);
            }
        }
    }
}
