/*
 * Base activity for the "mine" screens that bundles network requests, EventBus registration and
 * action-bar setup. Each request method first checks connectivity; when offline it shows a toast,
 * calls the subclass's networkNotConnected and returns without sending anything. Otherwise it
 * builds a request through HttpRequest2, tags it with this activity and executes it with a
 * callback object built from this activity and a method string. The subclass supplies
 * networkNotConnected and the two result hooks, which take an HttpResult and a method string.
 * onCreate registers with the default EventBus and onDestroy unregisters, so the two calls stay
 * paired over the activity's life.
 */
package com.huawei.fans.module.mine.base;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoadDataCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.ToastHelper;
import unnamed.GetRequest;
import unnamed.JsonUtils;
import unnamed.PostRequestBuilder;
import unnamed.HttpRequest2;
import unnamed.NetworkUtils;
import unnamed.HttpParams;
import unnamed.DataLoadCallback;
import unnamed.HttpResult;

public abstract class MineBaseActivity extends BaseActivity {
    public String type;

    public int uid = -1;

    /**
     * Reads the integer "result" field of a JSON reply and yields -1 both when the field is
     * missing and when the text is not a JSON object, so callers cannot tell those cases apart
     * from a server-sent -1.
     */
    public static int getResult(String res) {
        try {
            return new JSONObject(res).optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * optString gives an empty string when "resultmsg" is absent, and text that is not valid JSON
     * also yields an empty string.
     */
    public static String getResultMsg(String res) {
        try {
            return new JSONObject(res).optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 两端对齐,每一个段落长度拉长
     *
     * @param s 传入的字符串,用于格式化显示
     * @param length 设置的字符串控制的长度
     * @return spannableStringBuilder
     */
    public static SpannableStringBuilder justifyText(String text, int length) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return ssb;
        }
        int textLength;
        char[] textChar = text.toCharArray();
        // Only text shorter than the target length and longer than one character is stretched; a
        // single character would make maxChar zero and divide by zero below, and text at or over
        // the length is appended unchanged.
        if (textChar.length < length && textChar.length != 1) {
            textLength = textChar.length;
            int maxChar = textLength - 1;
            // Spreads the missing (length - textLength) character widths over the textLength - 1
            // gaps: for "abc" with length 5, rate = (5 - 3) / 2 = 1.0, so each gap is one
            // full-width space; for 4 characters and length 6, rate = 2 / 3, about 0.67.
            float rate = (length - textLength) / (maxChar * 1.0F);
            for (int i = 0; i < textLength; i++) {
                ssb.append(textChar[i]);
                // No spacer follows the last character, so the text ends flush at both sides.
                if (i == maxChar) {
                    continue;
                }
                // Each gap is an ideographic (full-width) space whose width ScaleXSpan multiplies
                // by rate.
                SpannableString spaceString = new SpannableString("\u3000");
                spaceString.setSpan(new ScaleXSpan(rate), 0,
                        1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spaceString);
            }
            return ssb;
        } else {
            ssb.append(text);
        }
        return ssb;
    }

    /**
     * 在后台进行数据请求
     */
    public void requestDataWithParams(String url, String method, HttpParams params) {
        // When offline, the toast and networkNotConnected replace the request entirely; execute is
        // never reached.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.networking_tips);
            networkNotConnected();
            return;
        }
        ((GetRequest) ((GetRequest) HttpRequest2.get(url)
                .tag(this)).mergeParams(params))
                .execute(new DataLoadCallback(this, method));
    }

    public void initActionBarTitle(String titleStr) {
        // After the base setup, a Toolbar from initToolbar, if any, is installed as the support
        // action bar before mActionBar is read, so the settings below apply to it.
        super.initActionBar();
        if (initToolbar() != null) {
            setSupportActionBar(initToolbar());
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            // Shows the title and the up arrow but hides the home icon.
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setTitle(titleStr);
        }
    }

    /**
     * 根据服务端传回的标题名进行标题的更改
     */
    public void updateTitle(String title) {
        // Silently ignored while mActionBar is null, for example before initActionBarTitle has
        // run.
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering a class that has no @Subscribe methods, so each subclass
        // needs at least one; the registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 注册和反注册EventBus,这里的Subscribe可以接受的各种消息及进行响应
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 网络未连接时处理相应的业务
     */
    public abstract void networkNotConnected();

    /**
     * 在后台进行数据请求
     */
    public void requestData(String url, final String method) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.networking_tips);
            networkNotConnected();
            return;
        }
        GetRequest r = (GetRequest) HttpRequest2.get(url)
                .tag(this);
        // Same flow as requestDataWithParams, but no extra parameters are merged into the request.
        r.execute(new DataLoadCallback(this, method));
    }

    /**
     * 在后台进行POST数据请求
     */
    public void requestPostData(String url, Map<String, Object> params, final String method) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.networking_tips);
            networkNotConnected();
            return;
        }
        // Built through HttpRequest2.delete and cast to PostRequestBuilder; the params map is
        // turned into a JSON object and uploaded as the body, and replies go to LoadDataCallback
        // rather than DataLoadCallback.
        PostRequestBuilder r = (PostRequestBuilder) HttpRequest2.delete(url)
                .tag(this);
        ((PostRequestBuilder) r.upJson(JsonUtils.mapToJsonObject(params)))
                .execute(new LoadDataCallback(this, method));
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
     * 给多个view设置点击事件
     */
    public void setOnClick(View... views) {
        // Null entries are skipped, so callers can pass views that may be absent from the current
        // layout; each remaining view gets this activity as its click listener.
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    /**
     * 在后台进行数据请求
     *
     * @param url 请求的url(包括参数)
     */
    public void requestData(String url) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.networking_tips);
            networkNotConnected();
            return;
        }
        GetRequest r = (GetRequest) HttpRequest2.get(url).tag(this);
        // Passes null as the method string, unlike requestData(url, method).
        r.execute(new DataLoadCallback(this, null));
    }
}
