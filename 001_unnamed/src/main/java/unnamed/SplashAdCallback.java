/*
 * Handles the splash ad request. A failure schedules a SplashRetryRunnable after one second. A
 * success parses the body into an AdsBean, stores it on the activity and marks the ad loaded, then
 * compares it with the ad from preferences. That comparison decides between messaging the
 * activity's handler and skipping after one second.
 */
package unnamed;

import android.os.Handler;

import com.huawei.fans.SplashActivity;
import com.huawei.fans.bean.AdsBean;

public class SplashAdCallback extends TypedCallback<String> {
    private final SplashActivity splashActivity;

    public SplashAdCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        SplashActivity.postDelayedOn(splashActivity, new SplashRetryRunnable(this), 1000);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        // A null body ends the call without scheduling a retry or a skip.
        if (response.body() == null){
            return;
        }
        Logger5.i(response.body());
        Logger5.e("bannerorseven    json2      ="+response.body());
        AdsBean adsBeanResult = AdsBean.parse(response.body());
        AdsBean mAdsBean = splashActivity.loadAdFromPrefs();
        SplashActivity.setAdsBean(splashActivity, adsBeanResult);
        SplashActivity.setAdLoaded(splashActivity, true);
        // Example: datelines 7,200,000 apart exceed the 3,600,000 limit, so with hasadvert 1 the
        // handler is messaged even when the image URL is unchanged. The handler is messaged only
        // while the activity is alive and its handler is set.
        long millis = adsBeanResult.getDateline() - mAdsBean.getDateline();
        if ((adsBeanResult.getHasadvert() == 1 && Math.abs(millis) > (60 * 60 * 1000))
                || (adsBeanResult.getHasadvert() == 1 && !adsBeanResult.getImgUrl().equals(mAdsBean.getImgUrl()))) {
            //新广告与本地广告时间相差超过一小时或图片不同
            if (SplashActivity.isAlive(splashActivity)) {
                Handler handler = splashActivity.mHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(74565);
                }
            }
        } else {
            SplashActivity.postDelayedOn(splashActivity, new SplashAdSkipRunnable(this), 1000);
        }
    }

    /** Goes on to the next screen without an ad. */
    public void skipAd() {
        SplashActivity.setPendingNavigate(splashActivity, true);
        SplashActivity.jumpNextStatic(splashActivity);
    }
}
