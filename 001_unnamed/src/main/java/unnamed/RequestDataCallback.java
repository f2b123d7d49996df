package unnamed;

import com.huawei.fans.module.recommend.base.FirstBaseFragment;

/** The answer to a click report (channelclick): nothing follows from it but a log line. */
public class RequestDataCallback extends TypedCallback<String> {
    public final FirstBaseFragment fragment;

    public RequestDataCallback(FirstBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.i("click report: " + response.body());
    }
}
