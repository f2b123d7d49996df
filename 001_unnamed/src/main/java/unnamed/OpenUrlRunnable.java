/*
 * Runnable that passes its url to FileUtils2.saveLotteryBackground when run.
 */
package unnamed;

import com.huawei.fans.HwFansActivity;

public class OpenUrlRunnable implements Runnable {

    public final HwFansActivity host;
    public final String url;

    public OpenUrlRunnable(HwFansActivity host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this runnable.
        FileUtils2.saveLotteryBackground(url);
    }

}
