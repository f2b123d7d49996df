/*
 * Bridges a string HTTP request to a fragment by passing the result, together with the tag given
 * at construction, to loadDataSuccess or loadDataError. The fragment can then tell which request
 * answered. On success the body is logged first.
 */
package unnamed;

import com.huawei.fans.module.mine.base.MineBaseFragment;

public class FragmentDataCallback extends TypedCallback<String> {

    public final MineBaseFragment fragment;
    public final String requestTag;

    /**
     * Instantiates a new Fragment data callback.
     *
     * @param fragment   the fragment
     * @param requestTag the request tag
     */
    public FragmentDataCallback(MineBaseFragment fragment, String requestTag) {
        this.fragment = fragment;
        this.requestTag = requestTag;
    }

    @Override
    public void onError(HttpResult<String> response) {
        fragment.loadDataError(response, requestTag);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.i("devuser", response.body());
        fragment.loadDataSuccess(response, requestTag);
    }
}
