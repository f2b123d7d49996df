/*
 * Network callback that passes a string response, together with the fragment's type, to the
 * fragment's success or error handler, and logs the body under the devuser tag on success.
 */
package unnamed;

import com.huawei.fans.module.mine.base.MineBaseFragment;

/**
 * 请求网络监听器
 */
public class FragmentLoadCallback extends TypedCallback<String> {

    public final MineBaseFragment fragment;

    public FragmentLoadCallback(MineBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        fragment.loadDataError(response, fragment.type);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.i("devuser", response.body());
        fragment.loadDataSuccess(response, fragment.type);
    }
}
