package unnamed;

import com.huawei.fans.module.toX.HonorBean;

/**
 * Reply of gethonor for the main screen. The answer is handed on only while the user who asked is
 * still the one signed in.
 */
public class HonorInfoCallback extends TypedCallback<HonorBean> {

    public final long uid;

    public HonorInfoCallback(long uid) {
        this.uid = uid;
    }

    @Override
    public void onSuccess(HttpResult<HonorBean> response) {
        HonorBean bean = response.body();
        if (bean == null || bean.getResult() != 0) {
            return;
        }
        if (ScreenUtils.getUid() != uid) {
            return;
        }
        HonorAppManager.callback.onBeanReady(bean);
    }
}
