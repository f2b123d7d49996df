/*
 * Stores the cloud state reported by an AccountLoginStateTask on the receiver. When that state is
 * not "1" and the user ID matches the signed-in account, it clears local data, logs the user out
 * and posts a bus event.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.receiver.CloudAccountReceiver;

public class AccountRemovedHandler implements AccountLoginStateTask.ResultCallback {

	public final CloudAccountReceiver receiver;
	public final String userId;

	public AccountRemovedHandler(CloudAccountReceiver receiver, String userId) {
		this.receiver = receiver;
		this.userId = userId;
	}

	@Override
	public void onResult(String result) {
		receiver.cloudState = result;
		// A null or non-matching userId falls through to the log, leaving local data untouched.
		if (!receiver.cloudState.equals("1") &&
				null != userId && userId.equalsIgnoreCase(FansAccountManager.getInstance().getUserID())) {
			FansAccountManager.getInstance().clearLocalData();
			ScreenUtils.logoutUser();
			EventBus.getDefault().post(new Event<>(16777217));
		} else {
			Logger5.e("receive account removed broadcast, can not clearLocalData");
		}
	}

}
