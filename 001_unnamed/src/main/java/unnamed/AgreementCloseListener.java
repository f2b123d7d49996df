/*
 * On click, closes the agreement screen after writing two preference flags: login is disallowed
 * through setCanLogin(false), and the protocols flag is set to true.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineAgreementActivity;

public class AgreementCloseListener implements View.OnClickListener {

	public final MineAgreementActivity activity;

	public AgreementCloseListener(MineAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FansPreferences.getInstance().setCanLogin(false);
		FansPreferences.getInstance().setProtocolsCanLogin(true);
		activity.finish();
	}
}
