/*
 * Handles the private beta list response for MyPrivateBetaActivity. Both paths hide the loading
 * layout and show the refresh layout. On success a non-null body ends the refresh and is parsed as
 * JSON. With result "0000" the bean is stored and a non-empty list is put on the activity and
 * announced with bus event 1011, or else the empty view is shown. Any other result toasts the
 * server's message.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;
import com.huawei.fans.module.privatebeta.bean.MyPrivateBetaBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateBetaResponseCallback extends TypedCallback<String> {

	public final MyPrivateBetaActivity activity;

	public PrivateBetaResponseCallback(MyPrivateBetaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResult<String> result) {
		String body = result.body();
		Logger5.i(body);
		MyPrivateBetaActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		activity.refreshLayout.setVisibility(View.VISIBLE);
		// A null body returns before the refresh is reset, and nothing else is shown.
		if (body == null) {
			return;
		}
		if (activity.refreshLayout != null) {
			MyPrivateBetaActivity.resetRefresh(activity, activity.refreshLayout);
		}
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(body);
			String result1 = jsonObject.optString("result");
			if (result1.equals("0000")) {
				activity.bean = JsonUtils.fromJson(body, MyPrivateBetaBean.class);
				if (!ArrayUtils2.isEmpty(activity.bean.getList())) {
					activity.listData = activity.bean.getList();
					Event<Integer> event = new Event<>(1011);
					BusFactory.getBus().post(event);
				} else {
					activity.privateBetaList.setVisibility(View.GONE);
					activity.my_private_beta_empty.setVisibility(View.VISIBLE);
				}
			} else {
				ToastHelper.showText(jsonObject.optString("resultmsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.show(R.string.data_failed_tips);
		}
	}

	@Override
	public void onError(HttpResult<String> result) {
		MyPrivateBetaActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		activity.refreshLayout.setVisibility(View.VISIBLE);
		if (activity.refreshLayout != null) {
			MyPrivateBetaActivity.finishRefreshSilently(activity, activity.refreshLayout);
		}
		// A 403 status gets its own message; any other error shows the generic failure toast.
		if (result.code() == 403) {
			ToastHelper.show(R.string.data_return_403);
		} else {
			ToastHelper.show(R.string.data_failed_tips);
		}
		super.onError(result);
	}

}
