package unnamed;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * Once the real-name check passes, the thread page is loaded at the asked page.
 */
public class PageRequest extends RealNameHelper.ResultCallback {
    public final BlogDetailsWebFragment webFragment;
    public final int page;

    public PageRequest(BlogDetailsWebFragment webFragment, BaseFragment fragment, int page) {
        super(fragment);
        this.webFragment = webFragment;
        this.page = page;
    }

    @Override
    public void onSuccess() {
        webFragment.urlParams.put(BlogDetailsWebFragment.PARAM_PAGE, String.valueOf(page));
        BlogDetailsWebFragment.loadThreadFor(webFragment);
    }
}
