/*
 * Shows the welfare stamps (coupons) of one welfare entry and lets a logged-in user claim one.
 * launch packs a title, head-image URL and welfare id into the Intent, readEventTag reads them
 * back, initView builds the header and footer views, and initData requests the stamp list.
 * loadDataSuccess routes each response by its request tag: the list response is parsed and bound
 * to a new adapter with the header and footer attached, while a claim response only shows a toast.
 * parseStamps writes welfareWid, welfareName and direction as a side effect, and later adapter
 * setup and claim requests read those fields.
 */
package com.huawei.fans.module.welfare.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopGiftActivity;
import com.huawei.fans.module.welfare.adapter.WelfareStampsAdapter;
import com.huawei.fans.module.welfare.bean.WelfareStampsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageLoader;
import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.LoginHelper;
import unnamed.WelfareStampsListener;
import unnamed.DensityUtils;
import unnamed.WelfareStampClickListener;
import unnamed.HttpResult;

/**
 * 福利券列表，点击领取
 */
public class WelfareStampsActivity extends MineBaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Title, head-image URL and welfare id come from the launching Intent via readEventTag; title
     * falls back to a string resource when empty.
     */
    public String title;
    public String headImgUrl;

    public String welfareId;
    /**
     * welfareWid, welfareName and direction are filled only by parseStamps, and only when the
     * parsed JSON has the matching key, so an earlier parse's value survives a later response that
     * lacks the key.
     */
    public int welfareWid;
    public String welfareName;

    public RecyclerView welfareList;
    public TextView minePetalStampsText;
    public TextView headerText, footerText;
    public ImageView headerImage;
    public String direction;
    public View headerView, footerView;

    /**
     * mData is replaced on each successful list response, and the adapter created at that moment
     * is given that same list; click positions index into it.
     */
    public List<WelfareStampsBean> mData;
    public WelfareStampsAdapter mAdapter;
    /**
     * Time in milliseconds of the last accepted stamp click; 0 means no click yet, so the first
     * click always passes the 3-second check.
     */
    public long lastClickTime = 0;
    /**
     * Sample response in the shape parseStamps reads: a result code, a classify array of stamps
     * and a welfare object. initData parses it before any network reply arrives.
     */
    public static final String SAMPLE_JSON = "{\n" +
            "    \"ver\": \"9\",\n" +
            "    \"seq\": \"100\",\n" +
            "    \"result\": \"0000\",\n" +
            "    \"loginuid\": \"558\",\n" +
            "    \"wid\": 4,\n" +
            "    \"classify\": [\n" +
            "        {\n" +
            "            \"name\": \"星河商城满200减10元优惠券\",\n" +
            "            \"ccid\": \"12\",\n" +
            "            \"keyword\": \"￥10\",\n" +
            "            \"brand\": \"星河商城\",\n" +
            "            \"show_order\": \"4\",\n" +
            "            \"period\": \"\",\n" +
            "            \"remark\": \"星河商城可用，不限制品类\",\n" +
            "            \"status\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"爱奇艺30天会员试用\",\n" +
            "            \"ccid\": \"11\",\n" +
            "            \"keyword\": \"会员卡\",\n" +
            "            \"brand\": \"爱奇艺\",\n" +
            "            \"show_order\": \"10\",\n" +
            "            \"period\": \"2019/09/01-2019/12/31\",\n" +
            "            \"remark\": \"请到爱奇艺APP输入券码使用\",\n" +
            "            \"status\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"晨光亲选商城晨光20优购码\",\n" +
            "            \"ccid\": \"8\",\n" +
            "            \"keyword\": \"优购码\",\n" +
            "            \"brand\": \"晨光亲选\",\n" +
            "            \"show_order\": \"0\",\n" +
            "            \"period\": \"\",\n" +
            "            \"remark\": \"请到晨光亲选APP输入使用\",\n" +
            "            \"status\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"星河商城满2000减100券\",\n" +
            "            \"ccid\": \"7\",\n" +
            "            \"keyword\": \"￥100\",\n" +
            "            \"brand\": \"晨光亲选\",\n" +
            "            \"show_order\": \"5\",\n" +
            "            \"period\": \"2019/09/01-2019/09/30\",\n" +
            "            \"remark\": \"限晨光nuva4使用，不与其他优惠同享\",\n" +
            "            \"status\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"name\": \"星河商城满2000减100券\",\n" +
            "            \"ccid\": \"6\",\n" +
            "            \"keyword\": \"￥100\",\n" +
            "            \"brand\": \"晨光亲选\",\n" +
            "            \"show_order\": \"0\",\n" +
            "            \"period\": \"2019/05/01-2019/11/30\",\n" +
            "            \"remark\": \"限晨光20PRO使用，不与其他优惠同享。限晨光20PRO使用，不与其他优惠同享。限晨光20PRO使用，不与其他优惠同享。\",\n" +
            "            \"status\": 1\n" +
            "        }\n" +
            "    ],\n" +
            "    \"welfare\": {\n" +
            "        \"wid\": \"4\",\n" +
            "        \"wname\": \"优惠随心领\",\n" +
            "        \"direction\": \"使用说明： \\r\\n1.领取后，您可在花粉俱乐部APP-我的奖品查看。\\r\\n2.请复制粘贴卡券兑换码，打开晨光亲选APP使用\\r\\n\",\n" +
            "        \"dateline\": \"1567576960\"\n" +
            "    }\n" +
            "}";


    /**
     * On API 29 (Q) and later, the window is switched into the display side mode from ScreenUtils;
     * older versions skip this.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    /**
     * Sets up the toolbar title, the list view and the entry to the user's own stamps, then
     * inflates header and footer; the header image load uses headImgUrl, so that field must
     * already hold the Intent extra.
     */
    @Override
    public void initView() {

        initActionBarTitle(!TextUtils.isEmpty(title) ? title : getResources().getString(R.string.fans_welfare));

        welfareList = (RecyclerView) $(R.id.welfare_list);
        minePetalStampsText = (TextView) $(R.id.mine_welfare_stamps);
        // Taps on this text are routed to widgetClick.
        setOnClick(minePetalStampsText);

        // 头
        initHeader();
        // 底
        initFooter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.welfare_stamps_activity;
    }

    /**
     * Copies the three extras written by launch; a missing extra leaves the field null, and a null
     * welfareId ends up as "welfare_null" in buildWelfareUrl.
     */
    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        if (intent != null) {
            headImgUrl = intent.getStringExtra("headImg");
            title = intent.getStringExtra("title");
            welfareId = intent.getStringExtra("welfareid");
        }
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initData() {
        // Parsing the sample first seeds mData, welfareWid, welfareName and direction before the
        // network request; the list itself stays empty because no adapter is set until a
        // successful response.
        mData = parseStamps(SAMPLE_JSON);
        welfareList.setLayoutManager(new LinearLayoutManager(this));
        // The tag "welfareclassify" is what loadDataSuccess switches on to know this is the list
        // response.
        requestData(buildWelfareUrl(), "welfareclassify");
    }

    /**
     * The footer is inflated without a parent and attached only when the adapter is built in
     * loadDataSuccess, where its text is set to direction.
     */
    private void initFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.welfare_stamps_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
    }

    /**
     * The header is inflated without a parent; its image loads here, but its text is set only
     * after the list response arrives.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.welfare_stamps_header, null);
        headerText = (TextView) headerView.findViewById(R.id.header_text);
        headerImage = (ImageView) headerView.findViewById(R.id.header_img);
        loadHeaderImage(headerImage);
    }

    /**
     * Sizes the header image from the screen content width so the image spans the list with fixed
     * margins.
     */
    private void loadHeaderImage(ImageView emotionImageView) {
        ViewGroup.LayoutParams params = emotionImageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        Context context = this;
        // 宽度为内容宽度减去两侧边距
        int width = Math.round(ScreenUtils.getContentWidth(context) - DensityUtils.dp2px(32.0f));
        // Height keeps a fixed ratio to width; for example, a content width of 1080 px with 32dp
        // converting to 96 px gives width 984 and height round(984 × 0.5609756) = 552.
        int height = Math.round(width * 0.5609756f);

        ImageLoader.load(this, headImgUrl, emotionImageView, width, height, 8);
    }


    /**
     * Builds one bean per classify element and sorts them by the bean's natural ordering. Only the
     * JSONObject constructor can throw here, so malformed input yields an empty list; a missing
     * classify array also returns an empty, unsorted list.
     */
    private List<WelfareStampsBean> parseStamps(String data) {
        List<WelfareStampsBean> stamps = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject welfare = obj.optJSONObject("welfare");
            if (welfare != null) {
                if (welfare.has("wname")) {
                    welfareName = welfare.optString("wname");
                }
                if (welfare.has("wid")) {
                    welfareWid = welfare.optInt("wid");
                }
                if (welfare.has("direction")) {
                    direction = welfare.optString("direction");
                }
            }
            // The welfare block is read before the classify check, so header and footer data
            // update even when no stamps are returned.
            JSONArray array = obj.optJSONArray("classify");
            if (array == null) {
                return stamps;
            }
            JSONObject s = null;
            WelfareStampsBean tmp;
            // An element that is not an object still adds a bean with default fields, so list
            // positions stay aligned with the array.
            for (int i = 0; i < array.length(); i++) {
                s = array.optJSONObject(i);
                tmp = new WelfareStampsBean();
                if (s != null) {
                    if (s.has("name")) {
                        tmp.setName(s.optString("name"));
                    }
                    if (s.has("status")) {
                        tmp.setStatus(s.optInt("status"));
                    }
                    if (s.has("remark")) {
                        tmp.setRemark(s.optString("remark"));
                    }
                    if (s.has("period")) {
                        tmp.setPeriod(s.optString("period"));
                    }
                    // optInt converts numeric strings, so "show_order": "4" becomes 4 and "ccid":
                    // "12" becomes 12; a value that cannot be read as a number gives 0.
                    if (s.has("show_order")) {
                        tmp.setShow_order(s.optInt("show_order"));
                    }
                    if (s.has("keyword")) {
                        tmp.setKeyword(s.optString("keyword"));
                    }
                    if (s.has("brand")) {
                        tmp.setBrand(s.optString("brand"));
                    }
                    if (s.has("ccid")) {
                        tmp.setCcid(s.optInt("ccid"));
                    }
                }
                stamps.add(tmp);
            }
            // 排序
            Collections.sort(stamps);

        } catch (JSONException e) {
            // On a parse failure the stack trace is printed and the empty list is returned.
            e.printStackTrace();
        }

        return stamps;
    }


    /**
     * Parses the body once to read result and resultmsg, then switches on the request tag. result
     * "0000" reads as 0; a missing result becomes -1 and shows resultmsg, or an empty message when
     * that is missing too.
     */
    @Override
    public void loadDataSuccess(HttpResult<String> response, String url) {
        Logger5.e("downwelfare" + response.body());
        try {
            JSONObject json = new JSONObject(response.body());
            int result = json.has("result") ? json.optInt("result") : -1;
            String msg = json.has("resultmsg") ? json.optString("resultmsg") : "";
            switch (url) {
                case "welfareclassify":
                    if (result != 0) {
                        ToastHelper.showText(msg);
                    } else {
                        // Parsing the response again updates welfareName and direction, which the
                        // two setText calls below then show.
                        mData = parseStamps(response.body());
                        mAdapter = new WelfareStampsAdapter(mData);
                        // direction may be null when the response has no such key, so it is turned
                        // into an empty string first.
                        footerText.setText(!TextUtils.isEmpty(direction) ? direction : "");
                        mAdapter.addFooterView(footerView);
                        headerText.setText(welfareName);
                        mAdapter.addHeaderView(headerView);
                        mAdapter.setOnItemChildClickListener(this);
                        welfareList.setAdapter(mAdapter);
                    }
                    break;
                // A claim reply only reports success or the server message; the list is not
                // reloaded.
                case "downwelfare":
                    if (result != 0) {
                        ToastHelper.showText(msg);
                    } else {
                        ToastHelper.showText("领取成功");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are only logged, so a failed list request leaves the RecyclerView with no adapter.
     */
    @Override
    public void loadDataError(HttpResult<String> VolleyError, String url) {
        Logger5.e("downwelfare" + VolleyError.body());
    }

    /**
     * Only the own-stamps text is handled: logged-in users open PetalShopGiftActivity; otherwise a
     * login flow starts with a WelfareStampsListener bound to this activity.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.mine_welfare_stamps:
                if (ScreenUtils.isHwidLoginEnabled()) {
                    PetalShopGiftActivity.start(this, 1);
                } else {
                    LoginHelper.loginWithListener(new WelfareStampsListener(this));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void networkNotConnected() {

    }

    /**
     * Appends the welfare id with an & and a "welfare_" prefix, e.g. id "4" gives
     * "&welfareid=welfare_4"; launchWithoutId passes an empty id, giving "&welfareid=welfare_".
     */
    private String buildWelfareUrl() {
        StringBuilder sb = new StringBuilder(UrlConfig.getUrl("welfareclassify"));
        sb.append("&welfareid=welfare_" + welfareId);
        Logger5.e("downwelfare  URL = " + sb);
        return sb.toString();
    }

    /**
     * Static accessors that let code holding an activity reference read or change its click time,
     * data and tag.
     */
    public static long getLastClickTime(WelfareStampsActivity activity) {
        return activity.lastClickTime;
    }

    public static List getData(WelfareStampsActivity activity) {
        return activity.mData;
    }

    public static String getTag(WelfareStampsActivity activity) {
        return activity.TAG;
    }

    /**
     * Returns the value it stored, not the previous one.
     */
    public static long setLastClickTime(WelfareStampsActivity activity, long lastClickTime) {
        activity.lastClickTime = lastClickTime;
        return lastClickTime;
    }

    /**
     * Sends the claim request directly, without the login check or the 3-second throttle that
     * onItemChildClick applies.
     */
    public static void claimStamp(WelfareStampsActivity activity, int ccid) {
        activity.requestStamp(ccid);
    }

    /**
     * Writes the extras under the keys readEventTag reads: "title", "headImg" and "welfareid".
     */
    public static final void launch(Context context, String title, String headImg, String welfareid) {
        Intent ikPrintWeb = new Intent(context, WelfareStampsActivity.class);
        ikPrintWeb.putExtra("title", title);
        ikPrintWeb.putExtra("headImg", headImg);
        ikPrintWeb.putExtra("welfareid", welfareid);
        context.startActivity(ikPrintWeb);
    }

    public static final void launchWithoutId(Context context, String title, String headImg) {
        launch(context, title, headImg, "");
    }


    /**
     * Handles a tap on a child view of a list row. A logged-out user gets a login flow whose
     * listener keeps the row position; a logged-in user's tap is throttled before the claim is
     * posted.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginWithListener(new WelfareStampClickListener(this, position));
            return;
        }
        // 容错 重复快速点击  点击3秒后才能继续
        long cur = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime, so with an accepted click at 10000 ms a tap at
        // 12500 ms is rejected (2500 ≤ 3000), and one at 13001 ms goes through.
        if (cur - lastClickTime > 3 * 1000) {
            requestStamp(mData.get(position).getCcid());
            lastClickTime = cur;
            Logger5.e(TAG, "perform click!!!");
        } else {
            ToastHelper.showText("您手速太快了，请稍后重试");
        }

    }

    /**
     * 下载福利专区领取码
     */
    private void requestStamp(int ccid) {
        // wid comes from the most recent parse, so if the list response lacked a wid the value
        // from the sample JSON is what gets sent.
        Map<String, Object> params = new HashMap<>();
        params.put("wid", welfareWid);
        params.put("ccid", ccid);
        StringBuilder sb = new StringBuilder(UrlConfig.getUrl("downwelfare"));
        // The "downwelfare" tag makes loadDataSuccess treat the reply as a claim result.
        requestPostData(sb.toString(), params, "downwelfare");
    }
}
