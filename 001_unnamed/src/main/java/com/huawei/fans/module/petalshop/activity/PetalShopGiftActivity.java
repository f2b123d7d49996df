/*
 * Shows the user's prizes on two pages, a petal prize list and welfare stamps, under a sub-tab bar
 * kept in step with a view pager. A header shows the saved shipping address. The address is
 * fetched at start and again after every return from the editor. parseAddress stores a real and an
 * anonymous copy. fillDefaultAddress shows the anonymous copy in the header, or a "new address"
 * row when any part of it is empty, and passes the real copy to the prize-list fragment. Tapping
 * either row opens PetalShopEditAddressActivity with the real values.
 */
package com.huawei.fans.module.petalshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.base.MineTabViewPager;
import com.huawei.fans.module.petalshop.adapter.PetalShopGiftPagerAdapter;
import com.huawei.fans.module.petalshop.fragment.PetalShopGiftListFragment;
import com.huawei.fans.module.petalshop.fragment.WelfareStampsFragment;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.support.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressListener;
import unnamed.HttpResult;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import androidx.fragment.app.FragmentTransaction;
import unnamed.UrlConfig;

public class PetalShopGiftActivity extends MineBaseActivity implements HwSubTabWidget.SubTabListener, ViewPager.OnPageChangeListener {
    public MineTabViewPager mViewPager;
    public LinearLayout mLoadView;
    public SmartRefreshLayout mSmartrefreshLayout;
    public HwSubTabWidget subTabWidget;
    public TextView phoneView;
    public TextView addressView;
    public TextView nameView;
    public RelativeLayout newAddressLayout;
    public RelativeLayout address;
    /**
     * The anonymous* values are only displayed in the header. The real* values go to the editor
     * and the prize-list fragment. All of them stay null until a reply supplies them.
     */
    public String anonymousName;
    public String realName;
    public String anonymousPhone;
    public String realPhone;
    public String anonymousAddress;
    public String defaultAddress;
    public int currentIndex = 0;
    /**
     * Kept under its AddressListener type so fillDefaultAddress can hand it the real address.
     */
    public AddressListener giftListFragment;
    public PetalShopGiftPagerAdapter pagerAdapter;
    /**
     * Together with previousScrollState, this records the last two pager scroll states reported to
     * onPageScrollStateChanged.
     */
    public int mScrollState;
    public int previousScrollState;
    /**
     * Index of the starting tab and page: 0 is petal prizes and 1 is welfare stamps.
     */
    public int welfareType = 0;

    public static void start(Context context, int welfareType) {
        Intent intent = new Intent(context, PetalShopGiftActivity.class);
        intent.putExtra("iswelfare", welfareType);
        context.startActivity(intent);
    }

    @Override
    public void readEventTag(Intent extra) {
        super.readEventTag(extra);
        if (extra != null) {
            welfareType = extra.getIntExtra("iswelfare", 0);
        }
    }

    @Override
    public void initData() {
        // The reply comes back to loadDataSuccess under the "auctioninvolve" tag.
        requestData(buildGetAddressUrl(), "auctioninvolve");
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initView() {

        initActionBarTitle("我的奖品");

        mViewPager = (MineTabViewPager) $(R.id.hw_viewpager);
        subTabWidget = (HwSubTabWidget) $(R.id.hw_subtab_widget);
        subTabWidget.setBlurEnable(true);
        // For a welfareType of 0 or 1, exactly one of the two tabs is added as selected.
        addSubTabIfAbsent(welfareType == 0, subTabWidget.newSubTab("花瓣奖品"), 0);
        addSubTabIfAbsent(welfareType == 1, subTabWidget.newSubTab("福利卡券"), 1);
        // Indexes 0 and 1 exist only because both tabs were added just above.
        subTabWidget.getChildAt(0).setBackground(getResources().getDrawable(R.color.white));
        subTabWidget.getChildAt(1).setBackground(getResources().getDrawable(R.color.white));
        // Fragments and titles are added in tab order, so a page index equals a tab position in
        // onSubTabSelected and onPageSelected.
        List fragmentList = new ArrayList<>();
        giftListFragment = PetalShopGiftListFragment.newInstance();
        fragmentList.add(giftListFragment);
        fragmentList.add(WelfareStampsFragment.newInstance());
        List<String> titleList = new ArrayList<>();
        titleList.add("花瓣奖品");
        titleList.add("福利卡券");
        pagerAdapter = new PetalShopGiftPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(welfareType);
        nameView = (TextView) $(R.id.order_user_name);
        // Caps the name width at the content width minus 140 dp. For example, with a 1080 px
        // content width and 140 dp equal to 420 px, the name gets at most 660 px.
        adjustNameMaxWidth();
        addressView = (TextView) $(R.id.order_user_address);
        phoneView = (TextView) $(R.id.order_user_phone);
        newAddressLayout = (RelativeLayout) $(R.id.order_new_address);
        address = (RelativeLayout) $(R.id.order_address);
        // Both the address row and the new-address row open the editor.
        setOnClick(address, newAddressLayout);
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String tag) {
        Logger5.log("PetalShopGiftActivity" + "  json = " + response.body());
        switch (tag) {
            case "auctioninvolve":
                parseAddress(response.body());
                break;
            default:
                break;
        }
    }

    /**
     * Each key replaces its value only when present. With no "data" or "anonymousdata" at all,
     * fillDefaultAddress still runs and, on the first load, shows the new-address row. A JSON
     * error skips fillDefaultAddress, so the header stays as it was.
     */
    private void parseAddress(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            JSONObject anonymousObject = jsonObject.optJSONObject("anonymousdata");
            if (dataObject != null) {
                if (dataObject.has("realphone")) realPhone = dataObject.optString("realphone");
                if (dataObject.has("realname")) realName = dataObject.optString("realname");
                if (dataObject.has("address")) defaultAddress = dataObject.optString("address");

            }
            if (anonymousObject != null) {
                if (anonymousObject.has("realphone"))
                    anonymousPhone = anonymousObject.optString("realphone");
                if (anonymousObject.has("realname"))
                    anonymousName = anonymousObject.optString("realname");
                if (anonymousObject.has("address"))
                    anonymousAddress = anonymousObject.optString("address");
            }
            fillDefaultAddress();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDataError(HttpResult<String> response, String tag) {

    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_petalshop_gift_tab;
    }

    @Override
    public void onSubTabSelected(HwSubTabWidget.SubTab tab, FragmentTransaction ft) {
        // Together with onPageSelected, this keeps tabs and pages in step in both directions.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onSubTabReselected(HwSubTabWidget.SubTab tab, FragmentTransaction ft) {

    }

    @Override
    public void onSubTabUnselected(HwSubTabWidget.SubTab tab, FragmentTransaction ft) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.order_address:
            case R.id.order_new_address:
                // Uses the five-argument start, so the editor runs in non-raffle mode. Real values
                // still null here arrive as absent extras, and the editor keeps them as empty
                // strings.
                PetalShopEditAddressActivity.start(this, realPhone, realName, defaultAddress, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the swipe offset so the tab indicator follows the pager while it moves.
        subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        subTabWidget.setSubTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        previousScrollState = mScrollState;
        mScrollState = state;
    }

    private String buildGetAddressUrl() {
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.getApiUrl("auctioninvolve"));
        urlBuilder.append("&flag=");
        urlBuilder.append("getaddress");
        Logger5.log("PetalShopConfirmOrderActivity" + " url = " + urlBuilder);
        return urlBuilder.toString();
    }

    private void fillDefaultAddress() {
        // A null or empty anonymous part switches to the new-address row. In that case the
        // fragment is not given the real values.
        if (TextUtils.isEmpty(anonymousPhone) || TextUtils.isEmpty(anonymousAddress) || TextUtils.isEmpty(anonymousName)) {
            newAddressLayout.setVisibility(View.VISIBLE);
            address.setVisibility(View.GONE);
        } else {
            Logger5.log("setDefaultAddress" + " defaultPhone = " + realPhone + "   defaultAddress = " + defaultAddress + "  defaultName = " + realName);
            newAddressLayout.setVisibility(View.GONE);
            address.setVisibility(View.VISIBLE);
            phoneView.setText(anonymousPhone);
            addressView.setText(anonymousAddress);
            nameView.setText(anonymousName);
            if (giftListFragment != null) {
                giftListFragment.setDefaultAddress(defaultAddress);
                giftListFragment.setContactName(realName);
                giftListFragment.setContactPhone(realPhone);
            }
        }
    }

    private void adjustNameMaxWidth() {
        int contentWidth = ScreenUtils.getContentWidth(this);
        int maxWidth = contentWidth - ScreenUtils.dpToPx(this, 140.0F);
        nameView.setMaxWidth(maxWidth);
    }

    /**
     * Refetches on every result, whatever the request or result code, so the header reflects
     * anything saved in the editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger5.log("PetalShopGiftActivity" + " onActivityResult");
        requestData(buildGetAddressUrl(), "auctioninvolve");
    }

    /**
     * The tab is added only if it has no callback yet. setTag marks the widget itself, so after
     * both calls it holds the last position passed in.
     */
    private void addSubTabIfAbsent(boolean selected, HwSubTabWidget.SubTab subTab, int position) {
        if (subTab.getCallback() == null) {
            subTab.setSubTabListener(this);
            subTabWidget.setTag(position);
            subTabWidget.addSubTab(subTab, selected);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in the editor, side mode is enabled only on API 29 and later.
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }
}
