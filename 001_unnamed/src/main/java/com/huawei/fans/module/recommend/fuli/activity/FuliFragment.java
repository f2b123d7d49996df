/*
 * Fragment form of the welfare list. It inflates fulilist_activity and shows only the loading
 * layout at first, with the list and the empty layout hidden. loadData requests the getwelfare URL
 * with type=details through a GET tagged with this fragment, and passes this fragment to
 * FuliListCallback. The fragment uses the event bus: on event code 10081 it renders the public
 * welfareList in a two-column grid, or shows the empty layout when the list holds nothing.
 * clickWelfare sends an item id as a JSON body to the welfareclick URL. Arguments read in onCreate
 * decide whether the toolbar shows and which position tag the root view carries.
 */
package com.huawei.fans.module.recommend.fuli.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;
import com.huawei.fans.module.recommend.fuli.adapter.FuliListAdapter;
import com.huawei.fans.module.recommend.fuli.bean.FuliListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.FuliDataCallback;
import unnamed.FuliFragmentItemClickListener;
import unnamed.FuliListCallback;
import unnamed.GetRequest;
import unnamed.HttpRequest;
import unnamed.HttpRequest2;
import unnamed.PostRequestBuilder;
import unnamed.StringUtils;

public class FuliFragment extends FirstBaseFragment {

    public Toolbar toolbar; //标题
    /**
     * Starts true, so a fragment without arguments shows its toolbar. With arguments, onCreate
     * replaces it with hasTitle, which becomes false when that key is missing.
     */
    public boolean showTitle = true; //是否显示标题
    /**
     * Read from the position argument and set as the root view's tag in onCreateView. It stays 0
     * when there are no arguments.
     */
    public int position;

    public RecyclerView fuli_list_recycleview;
    public LinearLayout ll_loading_progress_layout;
    public LinearLayout layout_empty;

    /**
     * Set before the request goes out, so any call to loadData made while it is true returns at
     * once.
     */
    public boolean isLoading = false;
    /**
     * Nothing in this class adds items. receiveEvent only checks its size and hands it to the
     * adapter.
     */
    public List<FuliListBean.WelfarelistBean> welfareList = new ArrayList<>();
    public FuliListBean listData;
    /**
     * Shared body for clickWelfare. Each call overwrites the id key, so the JSON holds a single
     * id, the latest one.
     */
    public Map<String, String> map = new HashMap<>();

    /**
     * Gives code outside the class the host activity held in mActivity. hostActivityOf below
     * returns the same value.
     */
    public static Activity activityOf(FuliFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity hostActivityOf(FuliFragment fragment) {
        return fragment.mActivity;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public static FuliFragment newInstance() {
        return new FuliFragment();
    }

    /**
     * Returns 0 because onCreateView inflates the layout directly.
     */
    @Override
    public int bindingView() {
        return 0;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    public void initListener() {

    }

    @Override
    public void initView() {
        fuli_list_recycleview = (RecyclerView) $(R.id.fuli_list_recycleview);
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        // The loading layout shows first, and the list stays hidden until receiveEvent picks the
        // list or the empty layout.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);

        fuli_list_recycleview.setVisibility(View.GONE);

        layout_empty = (LinearLayout) $(R.id.layout_empty);
        layout_empty.setVisibility(View.GONE);

        // The title comes from the host activity's intent. When StringUtils.isEmpty reports it
        // empty, the action bar title is left as it is.
        String title = mActivity.getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) mActionBar.setTitle(title);

    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void loadData() {
        // Allows one request at a time: while isLoading is true, further calls do nothing.
        if (isLoading) {
            return;
        }
        isLoading = true;

        // The reply goes to FuliListCallback, which is handed this fragment. The request tag is
        // this fragment too.
        String fuliUrl = ApiConstants.buildRequestUrl(mContext, "getwelfare") + "&type=details";
        ((GetRequest) HttpRequest2.get(fuliUrl)
                .tag(this))
                .execute(new FuliListCallback(this));
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);

        // When the title is turned off, the toolbar is made GONE and null is returned in place of
        // the toolbar.
        if (showTitle) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
            return null;
        }
        return toolbar;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mView = View.inflate(getContext(), R.layout.fulilist_activity, null);
        // position is already set here, because onCreate runs before onCreateView in the fragment
        // lifecycle.
        mView.setTag(position);
        this.initActionBar();
        this.initView();
        this.initTop();
        this.initTopCallback();
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            showTitle = bundle.getBoolean("hasTitle", false);
            // getInt gives 0 when the key is absent.
            position = bundle.getInt("position");
        }
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Only event code 10081 is handled here. Other codes reach the superclass only.
        if (event.getCode() == 10081) {
            // Each qualifying event builds a fresh adapter and a GridLayoutManager with two spans,
            // replacing any earlier ones.
            if (welfareList.size() > 0) {
                layout_empty.setVisibility(View.GONE);
                fuli_list_recycleview.setVisibility(View.VISIBLE);
                BaseQuickAdapter<FuliListBean.WelfarelistBean, BaseViewHolder> adapter = new FuliListAdapter(R.layout.fuli_list_item, welfareList);
                fuli_list_recycleview.setLayoutManager(new GridLayoutManager(mContext, 2));
                fuli_list_recycleview.setAdapter(adapter);

                // Item taps go to FuliFragmentItemClickListener, which is handed this fragment.
                adapter.setOnItemClickListener(new FuliFragmentItemClickListener(this));
            } else {
                layout_empty.setVisibility(View.VISIBLE);
                fuli_list_recycleview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 统计福利点击
     */
    public void clickWelfare(String id) {
        String URL_CLICK_WELFARE = ApiConstants.buildRequestUrl(mContext, "welfareclick");
        // put replaces any earlier id before the map is wrapped in a new JSONObject.
        map.put("id", id);
        JSONObject jsonObject = new JSONObject(map);
        ((PostRequestBuilder) ((PostRequestBuilder) HttpRequest2.delete(URL_CLICK_WELFARE).tag(this)).upJson(jsonObject))
                .execute(new FuliDataCallback(this));
    }
}
