/*
 * Routes an HTTP string response to the activity's loadDataSuccess or loadDataError, passing along
 * the request tag given at construction; the success body is logged first.
 */
package unnamed;

import com.huawei.fans.module.mine.base.MineBaseActivity;

public class LoadDataCallback extends TypedCallback<String> {
	public final MineBaseActivity activity;
	public final String requestTag;

	public LoadDataCallback(MineBaseActivity activity, String requestTag) {
		this.activity = activity;
		this.requestTag = requestTag;
	}

	@Override
	public void onError(HttpResult<String> result) {
		activity.loadDataError(result, requestTag);
	}

	@Override
	public void onSuccess(HttpResult<String> result) {
		Logger5.i("jdoe", result.body());
		activity.loadDataSuccess(result, requestTag);
	}
}
