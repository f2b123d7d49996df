/*
 * Fetches a paged list of prizes from the "auctionmygift" endpoint and shows it in a vertical
 * RecyclerView with pull-to-refresh and load-more. initData, onRefresh and onLoadMore each build a
 * URL through buildUrl, which also stores the requested page in the shared page field.
 * loadDataSuccess parses the body with parseGifts and, depending on page and result size, passes
 * it to showGifts, showEmpty or a no-more-data toast. finishRefresh and showGifts read page to
 * decide whether to end a refresh or a load-more, and whether to replace or append the list.
 * Contact details arrive through the AddressListener setters and are forwarded when the address
 * for a prize is edited.
 */
package com.huawei.fans.module.petalshop.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.petalshop.activity.PetalShopEditAddressActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopGoodsDetailsActivity;
import com.huawei.fans.module.petalshop.adapter.PetalShopGiftAdapter;
import com.huawei.fans.module.petalshop.bean.PetalShopGiftBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressListener;
import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.Logger5;
import unnamed.RefreshLayout;
import androidx.annotation.NonNull;
import unnamed.HttpResult;

/**
 * 功能描述:我的奖品列表
 */
public class PetalShopGiftListFragment extends MineBaseListFragment implements AddressListener {

    /**
     * Created by the first showGifts call and reused afterwards, so later pages only trigger
     * notifyDataSetChanged on the same gifts list.
     */
    public PetalShopGiftAdapter mAdapter;
    public RecyclerView recyclerView;
    public List<PetalShopGiftBean> gifts;
    /**
     * Page last requested, written by buildUrl: it is 0 until the first URL is built, 1 after
     * initData or onRefresh, and one higher after each load-more (1, 2, 3 ...).
     */
    public int page = 0;

    /**
     * Supplied through the AddressListener setters; each stays null until its setter runs and is
     * passed unchanged to the address editor.
     */
    public String contactName;
    public String contactPhone;
    public String defaultAddress;

    public ImageView emptyImage;
    public TextView emptyText;
    public LinearLayout emptyLayout;

    /**
     * Loading indicator that stays up until the first request completes; finishRefresh then hides
     * it and shows the refresh layout.
     */
    public LinearLayout mLoadView;
    public ClipboardManager clipboardManager;
    public ClipData clipData;

    /**
     * Builds one bean per element of the "data" array, copying only keys that are present, so
     * missing keys leave the bean's defaults. An element that is not an object still adds an empty
     * bean, so the list size equals the array length. A body that is not a JSON object, or has no
     * "data" array, gives an empty list, which loadDataSuccess treats as no results.
     */
    private List<PetalShopGiftBean> parseGifts(String result) {
        List<PetalShopGiftBean> resultList = new ArrayList<>();

        try {
            JSONArray array = new JSONObject(result).optJSONArray("data");
            if (array == null) {
                return resultList;
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject ojson = null;
                ojson = array.optJSONObject(i);
                PetalShopGiftBean bean = new PetalShopGiftBean();
                if (ojson != null) {
                    if (ojson.has("name")) {
                        bean.setName(ojson.optString("name"));
                    }
                    if (ojson.has("ctypeid")) {
                        bean.setCtypeid(ojson.optInt("ctypeid"));
                    }
                    if (ojson.has("day")) {
                        bean.setDay(ojson.optInt("day"));
                    }
                    if (ojson.has("express_name")) {
                        bean.setExpress_name(ojson.optString("express_name"));
                    }
                    if (ojson.has("express_number")) {
                        bean.setExpress_number(ojson.optString("express_number"));
                    }
                    if (ojson.has("new_express_status")) {
                        // The express status is read from the "new_express_status" key.
                        bean.setExpress_status(ojson.optInt("new_express_status"));
                    }
                    if (ojson.has("hour")) {
                        bean.setHour(ojson.optInt("hour"));
                    }
                    if (ojson.has("imgthumb")) {
                        bean.setImgthumb(ojson.optString("imgthumb"));
                    }
                    if (ojson.has("is_end")) {
                        bean.setIs_end(ojson.optInt("is_end"));
                    }
                    if (ojson.has("minute")) {
                        bean.setMinute(ojson.optInt("minute"));
                    }
                    if (ojson.has("remark")) {
                        bean.setRemark(ojson.optString("remark"));
                    }
                    if (ojson.has("virtual")) {
                        bean.setVirtual(ojson.optInt("virtual"));
                    }
                    if (ojson.has("status")) {
                        bean.setStatus(ojson.optInt("status"));
                    }
                    if (ojson.has("tid")) {
                        bean.setTid(ojson.optInt("tid"));
                    }
                    if (ojson.has("orderid")) {
                        bean.setOrderId(ojson.optInt("orderid"));
                    }
                    if (ojson.has("message")) {
                        bean.setMessage(ojson.optString("message"));
                    }
                    if (ojson.has("rtype")) {
                        bean.setRtype(ojson.optInt("rtype"));
                    }
                    if (ojson.has("gtype")) {
                        bean.setGtype(ojson.optInt("gtype"));
                    }
                    if (ojson.has("is_confirm")) {
                        bean.setIs_confirm(ojson.optInt("is_confirm"));
                    }
                    if (ojson.has("is_due")) {
                        bean.setIs_due(ojson.optInt("is_due"));
                    }
                    if (ojson.has("dateline")) {
                        bean.setDateline(ojson.optString("dateline"));
                    }
                }
                resultList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Page 1 means the request was the initial load or a refresh, so the refresh gesture ends; any
     * other page ends the load-more.
     */
    private void finishRefresh() {
        if (page == 1) {
            mSmartrefreshLayout.finishRefresh();
        } else {
            mSmartrefreshLayout.finishLoadMore();
        }
        // Only the first completed request finds the loading view visible, so this swap runs once.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * Page 1 replaces the list and later pages append, so the adapter shows every page loaded
     * since the last refresh.
     */
    private void showGifts(List<PetalShopGiftBean> datas) {
        if (page == 1) {
            gifts.clear();
        }

        if (datas != null) {
            gifts.addAll(datas);
        }

        if (mAdapter == null) {
            mAdapter = new PetalShopGiftAdapter(R.layout.fans_petalshop_gift_item, gifts, mContext);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after an empty first page, once loadDataSuccess has passed the empty list to showGifts
     * to clear stale items; it shows the prize placeholder and calls setRefreshMode(0).
     */
    private void showEmpty(boolean isGoods) {
        emptyImage.setImageResource(R.mipmap.ic_gift);
        emptyText.setText("暂无奖品");

        emptyLayout.setVisibility(View.VISIBLE);
        setRefreshMode(0);
    }

    @Override
    public int bindingView() {
        return R.layout.fans_petalshop_gift_activity;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * Storing page here keeps finishRefresh and showGifts in step with the request just made. For
     * page 2 it appends "&page=2&mobver=1" to the configured auctionmygift URL.
     */
    private String buildUrl(int page) {
        this.page = page;
        StringBuilder builder = new StringBuilder(UrlConfig.getUrl("auctionmygift"));
        builder.append("&page=").append(page).append("&mobver=1");

        Logger5.e("PetalShopGiftActivity url = " + builder);

        return builder.toString();
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        requestData(buildUrl(1), "auctionmygift");
    }

    @Override
    public void loadDataError(HttpResult<String> result, String tag) {
        finishRefresh();
    }

    @Override
    public void loadDataSuccess(HttpResult<String> result, String tag) {
        Logger5.e("auctionmygift  data = " + result.body());
        // Only the "auctionmygift" tag is handled; responses with any other tag are ignored.
        switch (tag) {
            case "auctionmygift":
                List<PetalShopGiftBean> lst = parseGifts(result.body());
                // An empty first page shows the placeholder, an empty later page only shows a
                // toast, and any other result is shown. For example, if page 3 returns [], the
                // toast appears and page stays at 3.
                if (lst.size() <= 0 && page == 1) {
                    showGifts(lst);
                    showEmpty(true);
                } else if (lst.size() <= 0) {
                    ToastHelper.showText(getResources().getString(R.string.no_more_data));

                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    showGifts(lst);
                }
                finishRefresh();
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void networkNotConnected() {
        finishRefresh();
    }

    public static PetalShopGiftListFragment newInstance() {
        return new PetalShopGiftListFragment();
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) $(R.id.gift_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smart_refresh);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        emptyImage = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        emptyLayout = (LinearLayout) $(R.id.data_empty_layout);

        // The list must exist before any response arrives, because showGifts clears it and fills
        // it.
        gifts = new ArrayList<>();
        setRefreshMode(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With page at 1, this asks for page 2; buildUrl then stores the same value again.
        ++page;
        requestData(buildUrl(page), "auctionmygift");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, which makes showGifts replace the list.
        requestData(buildUrl(1), "auctionmygift");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rtype 1 opens goods details with the prize's tid and ctypeid, except that ctypeid 2 does
        // nothing. Rtype 2 opens the address editor only when gtype is 1 and both is_confirm and
        // is_due are 0. All other combinations ignore the tap.
        if (gifts.get(position).getRtype() == 1) {
            if (gifts.get(position).getCtypeid() == 2) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("tid",gifts.get(position).getTid());
            bundle.putInt("type",gifts.get(position).getCtypeid());
            startActivity(PetalShopGoodsDetailsActivity.class,bundle);
        } else if (gifts.get(position).getRtype() == 2 &&
                gifts.get(position).getGtype() == 1 &&
                gifts.get(position).getIs_confirm() == 0 &&
                gifts.get(position).getIs_due() == 0) {
            // Passes the stored contact details, true and the prize's order id; the contact values
            // are null if their setters have not yet run.
            PetalShopEditAddressActivity.start(mActivity, contactPhone, contactName, defaultAddress, true, gifts.get(position).getOrderId());
        }
    }

    @Override
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    @Override
    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
