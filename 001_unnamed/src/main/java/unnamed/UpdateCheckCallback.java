/*
 * Reacts to update-check results for an EmptyFragment. onUpdateInfo reads a status from the result
 * intent. Status 3 clears the "upgrade" preference flag and sends 21 to the fragment. When update
 * info is attached, an update dialog is shown, forced when compulsoryUpdateCancel is true, and
 * then the flag is set and 20 is sent.
 */
package unnamed;

import android.content.Intent;

import com.huawei.fans.module.recommend.fragment.EmptyFragment;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * 版本检测回调
 */
public class UpdateCheckCallback implements CheckUpdateCallBack {
    private final EmptyFragment fragment;

    public UpdateCheckCallback(EmptyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
        if (intent != null) {
            int status = intent.getIntExtra("downloadStatus", -99);
            int installState = intent.getIntExtra("installState", -99);
            int installType = intent.getIntExtra("installType", -99);
        }
    }

    @Override
    public void onMarketStoreError(int errorCode) {

    }

    @Override
    public void onUpdateStoreError(int errorCode) {

    }

    @Override
    public void onUpdateInfo(Intent intent) {
        // Missing extras read as -99, which matches none of the branches below.
        if (intent != null) {
//获取版本检测状态码
            int status = intent.getIntExtra("status", -99);
//获取版本检测失败错误码
            int rcode = intent.getIntExtra("failcause", -99);
            // 状态码3
            if (status == 3) {
                FansPreferences.getInstance().setMyNameFlag("upgrade", false);
//发送更新内容
                fragment.send(21);
            }
// 开发者实现此界面入参为ApkUpgradeInfo信息
            boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
            ApkUpgradeInfo info = (ApkUpgradeInfo) intent.getSerializableExtra("updatesdk_update_info");
            // The dialog needs an attached activity. If the status was also 3, this branch runs
            // afterwards, so the flag ends up true and both 21 and 20 are sent.
            if (info != null && fragment.getActivity() != null) {
                if (isExit) {
//显示强制更新界面
                    UpdateSdkAPI.showUpdateDialog(fragment.getActivity(), info, true);
                } else {
//显示普通更新弹框
                    UpdateSdkAPI.showUpdateDialog(fragment.getActivity(), info, false);
                }
                FansPreferences.getInstance().setMyNameFlag("upgrade", true);
                fragment.send(20);
            }
        }
    }
}
