package unnamed;

import com.huawei.fans.HwFansApplication;

import java.util.Date;

/** The time spent on a plate's page: taken when the page opens, reported with the time spent when it closes. */
public class PageTimer {
    private PageTimer() {
    }

    public static Date start(boolean canPost) {
        return NetworkUtils2.getCurrentDate();
    }

    public static void stop(boolean canPost, Date openTime) {
        if (openTime == null) {
            return;
        }
        HiAnalyticsHelper.onEvent(HwFansApplication.getContext(), "版块", "退出 停留时长"
                + NetworkUtils2.timeDiff(NetworkUtils2.getCurrentDate(), openTime));
    }
}
