package unnamed;

import com.huawei.fans.bean.photograph.SearchTextInfo;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.photograph.db.RecommendSearchKeyWordDBAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reply of hotkeyword: the hot words replace the shown and the stored ones; without any the stored
 * words stay.
 */
public class HotKeywordCallback extends TypedCallback<String> {
    public final SearchActivity activity;

    public HotKeywordCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        if (body == null || activity.isFinishing()) {
            return;
        }
        List<SearchTextInfo> words;
        try {
            words = SearchActivity.parseHotKeywords(activity, new JSONObject(body));
        } catch (JSONException e) {
            return;
        }
        if (words == null || words.isEmpty()) {
            return;
        }
        List recommend = SearchActivity.getRecommendList(activity);
        recommend.clear();
        recommend.addAll(words);
        RecommendSearchKeyWordDBAdapter db = new RecommendSearchKeyWordDBAdapter(SearchActivity.getContext(activity));
        try {
            db.open();
            db.replaceAll(words);
        } finally {
            db.close();
        }
        SearchActivity.refreshRecommend(activity);
    }
}
