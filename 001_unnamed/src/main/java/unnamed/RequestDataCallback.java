package unnamed;

import com.huawei.fans.module.recommend.base.FirstBaseFragment;

/**
 * Reply of FirstBaseFragment.requestData2 (a DELETE with {"id": …}): the body is only logged.
 */
public class RequestDataCallback extends TypedCallback<String> {

    public final FirstBaseFragment fragment;

    public RequestDataCallback(FirstBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.i(response.body());
    }
}
