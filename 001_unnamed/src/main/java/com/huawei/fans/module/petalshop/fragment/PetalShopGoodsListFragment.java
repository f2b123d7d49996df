/*
 * Fetches one tab's goods from the "auctionlist" endpoint and shows them in a two-column grid with
 * refresh and load-more. newInstance puts the tab type in the arguments and onCreate reads it
 * back. The type then sets the URL flag, the adapter's mode and the index passed to the parent
 * PetalShopTabFragment in onCreateView. buildUrl stores the requested page in the shared page
 * field. loadDataSuccess parses the body and chooses showEmpty, a no-more-data toast or showGoods,
 * and finishRefresh uses page to end either a refresh or a load-more. Tapping an item opens the
 * goods details screen.
 */
package com.huawei.fans.module.petalshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.petalshop.activity.PetalShopGoodsDetailsActivity;
import com.huawei.fans.module.petalshop.adapter.PetalShopGoodsAdapter;
import com.huawei.fans.module.petalshop.bean.PetalShopGoodsBean;
import com.huawei.fans.module.photograph.adapter.decotation.SpacesItemDecoration;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UrlConfig;
import unnamed.Logger5;
import unnamed.RefreshLayout;
import androidx.annotation.NonNull;
import unnamed.HttpResult;

/**
 * 功能描述:商品列表
 */
public class PetalShopGoodsListFragment extends MineBaseListFragment {

    public RecyclerView goodsRecyclerView;
    public List<PetalShopGoodsBean> mData;
    /**
     * Tab type taken from the "type" argument; it stays null if the fragment has no arguments.
     */
    public String type;
    public PetalShopGoodsAdapter mAdapter;

    /**
     * Page last requested, written by buildUrl; it is 0 until initData asks for page 1.
     */
    public int page = 0;

    /**
     * Mirrors setUserVisibleHint and is checked by getEventBus.
     */
    public boolean isVisible;
    public RelativeLayout emptyLayout;

    public ImageView emptyImage;
    public TextView emptyText;

    public static final String PETAL_NUM_TYPE = "petalnum";
    public static final String GOODS_LIST_TYPE = "goodslist";

    /**
     * Builds one bean per element of the "data" array, copying only keys that are present; an
     * element that is not an object still adds an empty bean. A body that is not a JSON object, or
     * has no "data" array, returns an empty list.
     */
    private List<PetalShopGoodsBean> parseGoods(String result) {
        List<PetalShopGoodsBean> resultList = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(result).optJSONArray("data");

            if (array == null) {
                return resultList;
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject ojson = array.optJSONObject(i);
                PetalShopGoodsBean bean = new PetalShopGoodsBean();
                if (ojson != null) {
                    if (ojson.has("name")) {
                        bean.setName(ojson.optString("name"));
                    }
                    if (ojson.has("memext")) {
                        bean.setMemext(ojson.optInt("memext"));
                    }
                    if (ojson.has("ctypeid")) {
                        bean.setCtypeid(ojson.optInt("ctypeid"));
                    }
                    if (ojson.has("price")) {
                        bean.setPrice(ojson.optInt("price"));
                    }
                    if (ojson.has("price_name")) {
                        bean.setPrice_name(ojson.optString("price_name"));
                    }
                    if (ojson.has("title")) {
                        bean.setTitle(ojson.optString("title"));
                    }
                    if (ojson.has("att")) {
                        bean.setAtt(ojson.optString("att"));
                    }
                    if (ojson.has("tid")) {
                        bean.setTid(ojson.optInt("tid"));
                    }
                    if (ojson.has("is_end")) {
                        bean.setIs_end(ojson.optInt("is_end"));
                    }
                    if (ojson.has("goods_status")) {
                        bean.setGoods_status(ojson.optInt("goods_status"));
                    }
                    if (ojson.has("goods_status")) {
                        bean.setGoods_status(ojson.optInt("goods_status"));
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
     * Page 1 means the initial load or a refresh, so the refresh gesture ends; any other page ends
     * the load-more. The loading view is hidden on the first completion.
     */
    private void finishRefresh() {
        if (page == 1) {
            mSmartrefreshLayout.finishRefresh();
        } else {
            mSmartrefreshLayout.finishLoadMore();
        }
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the placeholder first means results that follow an empty page replace it. Page 1
     * replaces the list and later pages append; the adapter is created once, over the shared mData
     * list and the tab type.
     */
    private void showGoods(List<PetalShopGoodsBean> datas) {
        emptyLayout.setVisibility(View.GONE);
        if (page == 1) {
            mData.clear();
        }

        if (datas != null) {
            mData.addAll(datas);
        }

        if (mAdapter == null) {
            mAdapter = new PetalShopGoodsAdapter(mData, type);
            mAdapter.setOnItemClickListener(this);
            goodsRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the list and refreshes any existing adapter before showing the placeholder, so a
     * refresh that returns nothing leaves no stale goods on screen.
     */
    private void showEmpty(boolean isGoods) {
        mData.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        emptyImage.setImageResource(R.mipmap.petalshop_ic_store);
        emptyText.setText("暂无商品");
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int bindingView() {
        return R.layout.fans_petalshop_exchange_record;
    }

    @Override
    public int initTitle() {
        return R.string.petalshop_title;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    private String buildUrl(int page) {
        this.page = page;
        StringBuilder builder = new StringBuilder(UrlConfig.getUrl("auctionlist"));
        // For type "exchange" and page 2 this appends "&flag=exchange&page=2" to the configured
        // auctionlist URL.
        builder.append("&flag=").append(type).append("&page=").append(page);

        Logger5.e("petalshopgoodslist url = " + builder);

        return builder.toString();
    }

    @Override
    public void initData() {
        // The grid and its spacing are set up before the first request for page 1.
        goodsRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        goodsRecyclerView.addItemDecoration(new SpacesItemDecoration(mContext, 8, false));
        requestData(buildUrl(1));
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_my_petal_good_list);
    }

    @Override
    public void loadDataError(HttpResult<String> result, String tag) {
        Logger5.e("petalshopgoodslist url = " + result.body());
        finishRefresh();
    }

    @Override
    public void loadDataSuccess(HttpResult<String> result, String tag) {
        Logger5.e("petalshopgoodslist json = " + result.body());
        List<PetalShopGoodsBean> mList = parseGoods(result.body());
        // An empty first page shows the placeholder, an empty later page only shows a toast, and
        // any other result is shown through showGoods. page keeps its value in every case.
        if (mList.size() <= 0 && page == 1) {
            showEmpty(true);
        } else if (mList.size() <= 0) {
            ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
        } else {
            showGoods(mList);
        }
        finishRefresh();
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void networkNotConnected() {
        finishRefresh();
    }

    /**
     * Keeping the type in the arguments lets onCreate read it back, including after the fragment
     * is recreated.
     */
    public static PetalShopGoodsListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);

        PetalShopGoodsListFragment fragment = new PetalShopGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type before the view is built, because onCreateView and buildUrl both need it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Override
    public void initView() {
        mData = new ArrayList<>();
        goodsRecyclerView = (RecyclerView) $(R.id.goods_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        emptyImage = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);

        setRefreshMode(3);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh restarts at page 1, so showGoods replaces the list.
        requestData(buildUrl(1), "list");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page and requests it; buildUrl stores the same value again.
        ++page;
        requestData(buildUrl(page));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Sends the item's tid and ctypeid under the keys "tid" and "type", the same keys the
        // prize list uses.
        Bundle bundle = new Bundle();
        bundle.putInt("tid",mData.get(position).getTid());
        bundle.putInt("type",mData.get(position).getCtypeid());
        Intent intent = new Intent(mActivity, PetalShopGoodsDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Records whether the user can see this tab, for getEventBus to check.
        super.setUserVisibleHint(isVisibleToUser);

        isVisible = isVisibleToUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Maps the tab type to an index (all 0, exchange 1, auction 2) and gives the new view to
        // the parent, which must be a PetalShopTabFragment for the cast to succeed; any other type
        // reports nothing.
        switch (type) {
            case "all":
                ((PetalShopTabFragment) getParentFragment()).onItemPositionChanged(view, 0);
                break;
            case "exchange":
                ((PetalShopTabFragment) getParentFragment()).onItemPositionChanged(view, 1);
                break;
            case "auction":
                ((PetalShopTabFragment) getParentFragment()).onItemPositionChanged(view, 2);
                break;
        }
        return view;
    }

    /**
     * Called on the main thread, as ThreadMode.MAIN requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        // The event code is read but no event is acted on here.
        if (isVisible && event.getCode() != 1640454) {
            event.getCode();
        }
    }
}
