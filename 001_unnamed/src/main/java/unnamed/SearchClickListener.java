/*
 * Click handler that opens the search screen, building the intent from the fragment's activity and
 * starting it from the fragment's context.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.photograph.fragment.PhotographFragment;

public class SearchClickListener implements View.OnClickListener {
    public final PhotographFragment fragment;

    public SearchClickListener(PhotographFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转到搜索界面
        PhotographFragment.getContextOf(fragment)
                .startActivity(SearchActivity.createIntent(PhotographFragment.getActivityOf(fragment)));
    }
}
