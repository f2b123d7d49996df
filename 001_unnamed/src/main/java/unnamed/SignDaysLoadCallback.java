/*
 * Handles the sign-in list reply for SingEveryDayFragment. Errors show a toast. A success hides
 * the loading layout and shows the recycler view. On result "0000" it replaces the fragment's sign
 * list with the parsed bean and binds it to an adapter, creating the adapter once and refreshing
 * it afterwards.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fans.R;
import com.huawei.fans.module.signdays.adapter.SingEveryDayAdapter;
import com.huawei.fans.module.signdays.bean.SignListBean;
import com.huawei.fans.module.signdays.fragment.SingEveryDayFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SignDaysLoadCallback extends TypedCallback<String> {
    public final SingEveryDayFragment fragment;

    public SignDaysLoadCallback(SingEveryDayFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpResult<String> response) {
        // Only status 403 gets its own message; every other failure shows data_failed_tips.
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String ret = response.body();
        Logger5.i(ret);
        // The loading layout is hidden and the list shown before parsing, so even a failed parse
        // leaves the list visible.
        SingEveryDayFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
        fragment.sing_recycleview.setVisibility(View.VISIBLE);
        try {
            JSONObject jObj = new JSONObject(ret);
            if (jObj.optString("result") == null) {
                ToastHelper.show(R.string.msg_operation_params_error);
            } else {
                // Any result other than exactly "0000" is shown to the user as the server's
                // resultmsg text.
                if (jObj.optString("result").equals("0000")) {
                    SignListBean signBean = JsonUtils.fromJson(ret, SignListBean.class);
                    // The list is replaced only when the bean has a rewardlist; otherwise the old
                    // entries stay and are bound again.
                    if (signBean.getRewardlist() != null) {
                        SingEveryDayFragment.getSignList(fragment).clear();
                        SingEveryDayFragment.getSignList(fragment).add(signBean);
                    }
                    // The first success creates the adapter, sets its layout manager and attaches
                    // it. Later successes reuse it with setNewData and a full
                    // notifyDataSetChanged.
                    if (fragment.signAdapter == null) {
                        fragment.signAdapter = new SingEveryDayAdapter(R.layout.signdays_list,
                                SingEveryDayFragment.getSignList(fragment), SingEveryDayFragment.getHostActivity(fragment), fragment.itemWidth);
                        fragment.sing_recycleview.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                        fragment.sing_recycleview.setAdapter(fragment.signAdapter);
                    } else {
                        fragment.signAdapter.setNewData(SingEveryDayFragment.getSignList(fragment));
                        fragment.signAdapter.notifyDataSetChanged();
                    }
                    // The child click listener is set again on every successful load, each time
                    // wrapping this callback.
                    fragment.signAdapter.setOnItemChildClickListener(new SignButtonClickListener(this));
                } else {
                    String resultmsg = jObj.optString("resultmsg");
                    ToastHelper.showText(resultmsg);
                }
            }
        } catch (JSONException e) {
            // A JSON failure shows data_failed_tips after the loading layout has already been
            // hidden.
            e.printStackTrace();
            ToastHelper.show(R.string.data_failed_tips);
        }
    }
}
