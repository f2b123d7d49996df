package unnamed;

import com.huawei.fans.SplashActivity;

/** The ad click report: its answer is only logged. */
public class ClickReportCallback extends TypedCallback<String> {
    public final SplashActivity activity;

    public ClickReportCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        Logger5.i("ad click reported: " + response.body());
    }
}
