/*
 * Receives update-check results as an Intent, checks the offered package against the wizard's
 * config, and reports a numeric result code to the stored listener through
 * UpdateWizard.notifyResult. Only a successful check also passes an UpdateInfo. The three
 * store-error callbacks are empty and report nothing.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class UpdateStatusCallback implements CheckUpdateCallBack {
	public final UpdateWizard wizard;
	public final UpdateListener2 listener;

	public UpdateStatusCallback(UpdateWizard w, UpdateListener2 l) {
		wizard = w;
		listener = l;
	}

	@Override
	public void onUpdateInfo(Intent intent) {
		if (intent != null) {
			int status;
			try {
				// A missing status extra yields -99, which falls through to the final branch and
				// reports 1201.
				status = intent.getIntExtra("status", -99);
			} catch (Exception e) {
				LogUtils.error("UpdateWizard", "intent has some error", true);
				UpdateWizard.notifyResult(listener, 1201, null);
				return;
			}

			LogUtils.info("UpdateWizard", "onUpdateInfo status", true);
			if (status == 7) {
				ApkUpgradeInfo info = (ApkUpgradeInfo) intent
						.getSerializableExtra("updatesdk_update_info");
				if (info != null) {
					String packageName = info.getPackage_();
					int versionCode = info.getVersionCode_();
					String link = info.getDownurl_();
					int size = info.getSize_();
					String sha256 = info.getSha256_();

					// The checks run in order and the first one that fails reports its code: a
					// missing or different package name gives 1201, and an older version gives
					// 1203.
					if (TextUtils.isEmpty(packageName)
							|| !packageName.equals(wizard.config
									.getPackageName())) {
						UpdateWizard.notifyResult(listener, 1201, null);
						return;
					}

					// An equal version passes: with config version 5, an offer of 5 goes on to the
					// link check, while an offer of 4 reports 1203.
					if (versionCode < wizard.config.getVersionCode()) {
						UpdateWizard.notifyResult(listener, 1203, null);
						return;
					}

					if (TextUtils.isEmpty(link) || TextUtils.isEmpty(sha256)) {
						UpdateWizard.notifyResult(listener, 1201, null);
						return;
					}

					UpdateInfo next = new UpdateInfo(packageName, versionCode,
							link, size, sha256);
					// This is the only path that passes a non-null UpdateInfo.
					UpdateWizard.notifyResult(listener, 1000, next);
				}
			} else if (status == 3) {
				UpdateWizard.notifyResult(listener, 1202, null);
			} else {
				UpdateWizard.notifyResult(listener, 1201, null);
			}
		}
	}

	@Override
	public void onMarketInstallInfo(Intent intent) {
	}

	@Override
	public void onMarketStoreError(int i) {
	}

	@Override
	public void onUpdateStoreError(int i) {
	}
}
