package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.fans.SplashActivity;

/** Message 74565 (a new ad arrived): loads its picture, as a GIF when the address names one. */
public class SplashHandler extends Handler {
    public static final int MSG_SHOW_AD = 74565;
    public final SplashActivity activity;

    public SplashHandler(SplashActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_SHOW_AD || !SplashActivity.isAlive(activity)) {
            return;
        }
        String url = SplashActivity.getAdsBean(activity).getImgUrl();
        if (url != null && url.toLowerCase().endsWith(".gif")) {
            SplashActivity.loadGifAdStatic(activity, url);
        } else {
            SplashActivity.loadImageAdStatic(activity, url);
        }
    }
}
