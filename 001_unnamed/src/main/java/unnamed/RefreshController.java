package unnamed;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.module.toX.HonorBean;

/**
 * The home screen's view of the sister-app query and download: keeps the answer and shows the
 * download progress in the loading dialog, which closes when the download ends either way.
 */
public class RefreshController implements HonorAppManager.Listener {
    public final HwFansActivity activity;

    public RefreshController(HwFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeanReady(HonorBean honorBean) {
        HwFansActivity.setHonorBean(activity, honorBean);
    }

    @Override
    public void onStart() {
        HwFansActivity.updateProgress(activity, 0);
    }

    @Override
    public void onProgress(int progress) {
        HwFansActivity.updateProgress(activity, progress);
    }

    @Override
    public void onDownloaded(String url, boolean isShowRedPoint) {
        HwFansActivity.updateProgress(activity, 100);
    }

    @Override
    public void onCancel() {
        HwFansActivity.updateProgress(activity, 100);
    }

    @Override
    public void onComplete() {
        HwFansActivity.updateProgress(activity, 100);
    }

    @Override
    public void onError(String result) {
        HwFansActivity.updateProgress(activity, 100);
    }

    @Override
    public void onFailed(String result) {
        HwFansActivity.updateProgress(activity, 100);
    }
}
