/*
 * Base fragment for the "mine" screens, mirroring the activity base: request helpers that check
 * connectivity, tag the request with this fragment and hand the reply to a fragment callback, plus
 * EventBus registration and navigation helpers. When offline, the request methods show a toast and
 * call the subclass's networkNotConnected instead of sending. onDestroy unregisters from EventBus
 * and asks HttpRequest2 to cancel requests tagged with this fragment. The startActivity overloads
 * gate navigation on connectivity, and the two-argument form also on
 * ScreenUtils.isHwidLoginEnabled.
 */
package com.huawei.fans.module.mine.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentLoadCallback;
import unnamed.FragmentDataCallback;
import unnamed.MineLoginStateCallback;
import unnamed.ToastHelper;
import unnamed.GetRequest;
import unnamed.JsonUtils;
import unnamed.PostRequestBuilder;
import unnamed.AccountLoginStateTask;
import unnamed.HttpRequest2;
import unnamed.ScreenUtils;
import unnamed.LoginHelper;
import unnamed.NetworkUtils;
import unnamed.HttpResult;

public abstract class MineBaseFragment extends BaseFragment {

    public static final String HANDPHOTO_SOMEONE_INTERFACE = "getsomeonehandphoto";
    public static final String HANDPHOTO_LIST_INTERFACE = "gethandphotolist";
    /**
     * 加载起始页码
     */
    public static final int LOAD_REFRESH_START = 1;
    public static final int LOAD_MORE_NUM = 20;
    public static final int LOAD_MORE_ALL_NUM = 51;
    public static final int LOAD_MORE_NUM_POST = 20;

    public String type;

    public int uid = -1;
    /**
     * 下拉刷新控件
     */
    public SmartRefreshLayout mSmartrefreshLayout;
    public RecyclerView mRecyclerView;

    public LinearLayout mLoadView;

    /**
     * Same contract as the activity's getResult: -1 for a missing field or for text that is not a
     * JSON object.
     */
    public static int getResult(String res) {
        try {
            return new JSONObject(res).optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * 在后台执行账号登录任务
     */
    public void loginAccount(final Activity activity) {
        // MineLoginStateCallback is given both this fragment and the target activity, and the task
        // is started at once.
        AccountLoginStateTask task = new AccountLoginStateTask(mContext);
        task.setCallback(new MineLoginStateCallback(this, activity));
        task.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same pairing as the activity: registered here, unregistered in onDestroy, and EventBus
        // refuses subscribers that have no @Subscribe methods.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    /**
     * 注册和反注册EventBus,这里的Subscribe可以接受的各种消息及进行响应
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Every request helper in this class tags its request with this fragment, so all of them
        // fall under this cancel.
        HttpRequest2.getInstance().cancelTag(this);
    }

    /**
     * 在子线程中进行数据请求
     *
     * @param url    传递过来的url
     * @param method 解析数据的方法名
     */
    public void requestData(String url, final String method) {
        // The connectivity check uses the application context rather than mContext, so it does not
        // depend on the fragment's own context field.
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
            ToastHelper.show(R.string.networking_tips);
            networkNotConnected();
            return;
        }
        GetRequest r = (GetRequest) HttpRequest2.get(url)
                .tag(this);
        // FragmentDataCallback receives this fragment and the method name.
        r.execute(new FragmentDataCallback(this, method));
    }

    /**
     * 网络未连接时处理相应的业务
     */
    public abstract void networkNotConnected();

    /**
     * 给多个view设置点击事件
     *
     * @param v view控件
     */
    public void setOnClick(View... v) {
        for (View view : v) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 视图获取数据成功后的回调
     */
    public abstract void loadDataSuccess(HttpResult<String> httpResult, String method);

    /**
     * 视图获取数据失败后的回调
     */
    public abstract void loadDataError(HttpResult<String> httpResult, String method);

    /**
     * 在后台进行POST数据请求
     */
    public void requestPostData(String url, Map<String, Object> params, final String method) {
        // Uses mContext for the connectivity check, unlike requestData(url, method).
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.networking_tips);
            networkNotConnected();
            return;
        }
        // Same construction as the activity's requestPostData, a delete builder cast to
        // PostRequestBuilder with params sent as a JSON body, but the reply goes to
        // FragmentDataCallback.
        PostRequestBuilder r = (PostRequestBuilder) HttpRequest2.delete(url)
                .tag(this);
        ((PostRequestBuilder) r.upJson(JsonUtils.mapToJsonObject(params)))
                .execute(new FragmentDataCallback(this, method));
    }

    /**
     * activity启动带参数的方法
     */
    public void startActivity(Class<?> clazz, Bundle bundle, boolean turn) {
        // Offline, only a toast is shown; networkNotConnected is not called on this path.
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        // When turn is false nothing is started, though the connectivity check and toast still
        // apply.
        if (turn) {
            Intent intent = new Intent(mActivity, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    public void startActivityForResult(Class<?> client, Bundle bundle) {
        // No connectivity or login check here, and the request code is always 0, so
        // onActivityResult cannot tell two such launches apart.
        Intent intent = new Intent(mActivity, client);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 0);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        // When this login is not enabled the target activity is not opened at all; a silent login
        // starts instead and nothing here reopens the target afterwards.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else {
            Intent intent = new Intent(mActivity, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    public void startActivity(Class<?> clazz) {
        // Delegates with a null bundle, so it goes through the same network and login gate.
        startActivity(clazz, null);
    }

    public void requestData(String url) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.networking_tips);
            networkNotConnected();
            return;
        }
        GetRequest r = (GetRequest) HttpRequest2.get(url)
                .tag(this);
        // FragmentLoadCallback gets no method name, unlike the two-argument requestData.
        r.execute(new FragmentLoadCallback(this));
    }
}
