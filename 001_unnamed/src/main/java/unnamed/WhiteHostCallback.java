package unnamed;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.bean.WhiteHostBean;

/** getwhitehost: the server's list of trusted hosts, logged as the home screen receives it. */
public class WhiteHostCallback extends TypedCallback<String> {
    public final HwFansActivity activity;

    public WhiteHostCallback(HwFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        WhiteHostBean bean = WhiteHostBean.parserWhiteHostStr(response.body());
        if (bean != null && bean.getWhiteHost() != null) {
            Logger5.i("white hosts: " + bean.getWhiteHost());
        }
    }
}
