/*
 * Handles the ranking list response. On success it parses the JSON body into a RakingListBean
 * stored on the fragment, then posts bus event 1000099 if the bean has a top user. Errors go to
 * the base class unchanged.
 */
package unnamed;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.ranking.bean.RakingListBean;
import com.huawei.fans.module.recommend.ranking.fragment.RakingTabFragment;

public class RakingListCallback extends TypedCallback<String> {
    public final RakingTabFragment tabFragment;

    public RakingListCallback(RakingTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String dataJson = response.body();
        tabFragment.rankBean = JsonUtils.fromJson(dataJson, RakingListBean.class);

        // Returns without posting the event when there is no top user, but the parsed bean is
        // still left on the fragment.
        if (tabFragment.rankBean.getTopuser() == null) {
            return;
        }

        Event event = new Event(1000099);
        BusFactory.getBus().post(event);

    }
}
