/*
 * Click handler that builds the search screen's intent from the fragment's activity and starts it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.photograph.fragment.PhotographFragment;

/**
 * 打开搜索界面
 */
public class PhotographSearchClickListener implements View.OnClickListener {
    public final PhotographFragment fragment;

    public PhotographSearchClickListener(PhotographFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the fragment's activity but launched from its context, through
        // two separate static helpers on PhotographFragment.
        Intent intent = SearchActivity.createIntent(PhotographFragment.getActivityOf(fragment));
        PhotographFragment.getContextOf(fragment).startActivity(intent);
    }
}
