/*
 * Shows the user's card coupons as a paged list with pull-to-refresh and load-more. Each request
 * URL comes from buildUrl, which also records the requested page in the shared page field. The
 * base class delivers the reply to loadDataSuccess, which parses it and then fills the list, shows
 * the empty view or reports that there is no more data. Every outcome, including errors and a lost
 * network, ends in finishLoading, which reads page to decide whether to close the refresh
 * indicator or the load-more indicator. Page 1 replaces the list contents, and later pages append
 * to them.
 */
package com.huawei.fans.module.petalshop.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.petalshop.bean.PetalShopGiftBean;
import com.huawei.fans.module.welfare.adapter.WelfareStampsAdapter;
import com.huawei.fans.module.welfare.bean.WelfareStampsBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.Logger5;
import unnamed.RefreshLayout;
import androidx.annotation.NonNull;
import unnamed.ItemClickListener;
import unnamed.HttpResult;

/**
 * 卡券
 */
public class WelfareStampsFragment extends MineBaseListFragment {

    public RecyclerView recyclerView;
    public WelfareStampsAdapter mAdapter;
    public List<WelfareStampsBean> mData;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    /**
     * Last requested page. It starts at 0, but initData sets it to 1 through buildUrl before any
     * reply arrives, and finishLoading and showStamps treat 1 as a refresh and any other value as
     * a load-more.
     */
    public int page = 0;
    public ImageView emptyImage;
    public TextView emptyText;
    public LinearLayout emptyLayout;

    public static WelfareStampsFragment newInstance() {
        return new WelfareStampsFragment();
    }

    /**
     * Returns the live mData list, not a copy, and it is null until initData has run.
     */
    public static List getStampsData(WelfareStampsFragment fragment) {
        return fragment.mData;
    }

    @Override
    public int bindingView() {
        return R.layout.welfare_stamps_fragment;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void networkNotConnected() {
        finishLoading();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // buildUrl stores the same incremented value again, so after page 1 the next call requests
        // page=2.
        page++;
        requestData(buildUrl(page), "auctionmygift");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // buildUrl(1) resets page to 1, so the reply clears the list instead of appending to it.
        requestData(buildUrl(1), "auctionmygift");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void widgetClick(View view) {
    }

    @Override
    public void initData() {
        super.initData();
        // mData must exist before the first reply, because showStamps adds into it.
        mData = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The request key differs from the one used by refresh and load-more, but loadDataSuccess
        // ignores the key and handles every reply the same way.
        requestData(buildUrl(1), "mywelfare");
    }

    @Override
    public void initView() {
        // initData relies on recyclerView, so these lookups must already have run;
        // mSmartrefreshLayout and mLoadView are fields of the base list fragment.
        recyclerView = (RecyclerView) $(R.id.welfare_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smart_refresh);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        emptyImage = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        emptyLayout = (LinearLayout) $(R.id.data_empty_layout);
        setRefreshMode(1);
    }

    private String buildUrl(int page) {
        // Storing page here keeps finishLoading and showStamps in step with the request just
        // built. The result is the mywelfare URL with &page=N appended, for example &page=3 for
        // page 3.
        this.page = page;
        StringBuilder stringBuilder = new StringBuilder(UrlConfig.getUrl("mywelfare"));
        stringBuilder.append("&page=");
        stringBuilder.append(page);
        Logger5.e("downwelfare  URL = " + stringBuilder);
        return stringBuilder.toString();
    }


    /**
     * 复制文本到剪贴板
     */
    public void copyToClipboard(String text) {
        // Uses the application context, so no Activity is needed, and the new clip replaces
        // whatever is on the primary clipboard.
        clipboardManager = (ClipboardManager) HwFansApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        Logger5.e("ClipboardManager copy   str = " + text);
        clipData = ClipData.newPlainText("Label", text);
        clipboardManager.setPrimaryClip(clipData);
        ToastHelper.showText("复制成功");
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String requestKey) {
        Logger5.e("welfareStampsfragmentjsondata = " + response.body());
        try {
            JSONObject object = new JSONObject(response.body());
            // A reply without a result field keeps -1 and is treated as a failure, showing
            // resultmsg, which stays an empty string if absent.
            int result = -1;
            String resultmsg = "";
            if (object.has("result")) {
                result = object.optInt("result");
            }
            if (object.has("resultmsg")) {
                resultmsg = object.optString("resultmsg");
            }
            if (result != 0) {
                ToastHelper.showText(resultmsg);
                finishLoading();
            } else {
                List<WelfareStampsBean> mListData = parseStamps(response.body());
                // An empty first page shows the empty view, while an empty later page only tells
                // the user that there is no more data.
                if (mListData.size() <= 0 && page == 1) {
                    showEmpty(true);
                } else if (mListData.size() <= 0) {
                    ToastHelper.showText(getResources().getString(R.string.no_more_data));
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    showStamps(mListData);
                }
                // In the empty case this runs after showEmpty has already hidden mLoadView, so
                // finishLoading skips its swap and the refresh layout stays hidden.
                finishLoading();
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is logged, and the loading state is closed.
            e.printStackTrace();
            finishLoading();
        }
    }

    @Override
    public void loadDataError(HttpResult<String> reason, String requestKey) {
        // Failures only close the indicators, and the current list stays as it was.
        finishLoading();
    }

    private String buildCountdownText(PetalShopGiftBean giftBean) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // For example day 2, hour 3 and minute 4 give 距结果公布：2天3时4分.
        ssb.append("距结果公布：").append(String.valueOf(giftBean.getDay())).append("天").append(String.valueOf(giftBean.getHour()))
                .append("时").append(String.valueOf(giftBean.getMinute())).append("分");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_color));
        // Covers indexes 0 to 4, the five label characters before the full-width colon.
        ssb.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb.toString();
    }

    /**
     * 解析卡券列表
     */
    private List<WelfareStampsBean> parseStamps(String json) {
        List<WelfareStampsBean> list = new ArrayList<WelfareStampsBean>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // The coupons are read from the array under the key date, and a missing or non-array
            // value returns an empty list, which loadDataSuccess treats as an empty page.
            JSONArray jsonArray = jsonObject.optJSONArray("date");
            if (jsonArray == null) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject stampsJson = jsonArray.optJSONObject(i);
                WelfareStampsBean bean = new WelfareStampsBean();
                // An element that is not an object still adds a bean with default fields, so the
                // result has one bean per array element.
                if (stampsJson != null) {
                    if (stampsJson.has("name")) {
                        bean.setName(stampsJson.optString("name"));
                    }
                    if (stampsJson.has("status")) {
                        bean.setStatus(stampsJson.optInt("status"));
                    }
                    if (stampsJson.has("remark")) {
                        bean.setRemark(stampsJson.optString("remark"));
                    }
                    if (stampsJson.has("period")) {
                        bean.setPeriod(stampsJson.optString("period"));
                    }
                    if (stampsJson.has("show_order")) {
                        bean.setShow_order(stampsJson.optInt("show_order"));
                    }
                    if (stampsJson.has("keyword")) {
                        bean.setKeyword(stampsJson.optString("keyword"));
                    }
                    if (stampsJson.has("brand")) {
                        bean.setBrand(stampsJson.optString("brand"));
                    }
                    if (stampsJson.has("cid")) {
                        // The cid value is stored through setCcid.
                        bean.setCcid(stampsJson.optInt("cid"));
                    }
                    if (stampsJson.has("message")) {
                        bean.setMessage(stampsJson.optString("message"));
                    }
                }
                // 拿到了 WelfareStampsBean 数据
                list.add(bean);
            }
        } catch (JSONException e) {
            // Invalid JSON leaves the returned list empty.
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 关闭 加载框
     */
    private void finishLoading() {
        // Page 1 means the request was the first load or a refresh, and any other page was a
        // load-more.
        if (page == 1) {
            mSmartrefreshLayout.finishRefresh();
        } else {
            mSmartrefreshLayout.finishLoadMore();
        }
        // The loading view is visible only until the first completion, which swaps it for the
        // refresh layout.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示卡券列表
     */
    private void showStamps(List<WelfareStampsBean> giftTabBeans) {
        if (page == 1) {
            // mData is cleared in place rather than replaced, because the adapter was created with
            // this list object.
            mData.clear();
        }
        if (giftTabBeans != null) {
            mData.addAll(giftTabBeans);
        }
        // The adapter is created on the first non-empty reply and then reused, so later replies
        // only need a notify.
        if (mAdapter == null) {
            mAdapter = new WelfareStampsAdapter(R.layout.welfare_stamps_fragment_item, mData);
            mAdapter.setOnItemClickListener(new ItemClickListener(this));
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    private void showEmpty(boolean isEmpty) {
        // Sets a fixed image and text, then hides both the loading view and the list container.
        emptyImage.setImageResource(R.mipmap.ic_gift);
        emptyText.setText("暂无卡券");
        emptyLayout.setVisibility(View.VISIBLE);
        mLoadView.setVisibility(View.GONE);
        mSmartrefreshLayout.setVisibility(View.GONE);
        // Changes the refresh mode from the 1 set in initView to 0, and nothing in this class sets
        // it back.
        setRefreshMode(0);
    }
}
