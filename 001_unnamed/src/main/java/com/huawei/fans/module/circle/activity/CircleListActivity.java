/*
 * Shows a strip of sub-circle tabs over a ViewPager, with one CircleItemFragment per sub-circle.
 * The launching intent carries the sub-circles as a JSON array string, and readEventTag parses it
 * into circleList. initView then builds one tab per entry through addTab, and the screen's title
 * comes from the name extra or a default string.
 */
package com.huawei.fans.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.R;
import com.huawei.fans.adapter.CustomSubTabFragmentPagerAdapter;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.circle.bean.SubCircleInfo;
import com.huawei.fans.module.circle.fragment.CircleItemFragment;
import com.huawei.fans.module.photograph.adapter.hwtab.SubTabFragmentPagerAdapter;
import com.huawei.support.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.FragmentTransaction;
import unnamed.ScreenUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

public class CircleListActivity extends BaseActivity {
    /**
     * These three keys are written by newIntent and read back in readEventTag.
     */
    public static final String EXTRA_FID = "circle_fid";

    public static final String EXTRA_NAME = "circle_name";

    public static final String EXTRA_LIST = "circle_list";

    public HwSubTabWidget tabIndicatorView;

    public ViewPager mViewPager;

    public List<CustomSubTabFragmentPagerAdapter.SubTab> list;

    public CustomSubTabFragmentPagerAdapter customPagerAdapter;

    public SubTabFragmentPagerAdapter pagerAdapter;

    public FragmentTransaction transaction;

    public FragmentManager fragmentManager = null;

    /**
     * Read from the intent with a default of 0; the tabs use each sub-circle's own fid instead.
     */
    public long circleFid;

    public String title = "";

    public String name;

    /**
     * Null when the list extra holds an empty or unparsable array, and empty when the extra is
     * absent; initView handles both by adding no tabs.
     */
    public List<SubCircleInfo> circleList;

    @NonNull
    public static final Intent newIntent(Context packageContext, long fid, String name, String list) {
        Intent intent = new Intent(packageContext, CircleListActivity.class);
        intent.putExtra(EXTRA_FID, fid);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_LIST, list);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void readEventTag(Intent eventTag) {
        super.readEventTag(eventTag);
        circleFid = eventTag.getLongExtra(EXTRA_FID, 0);
        name = eventTag.getStringExtra(EXTRA_NAME);
        // The list comes from getIntent() while fid and name come from the eventTag argument.
        String list = getIntent().getStringExtra(EXTRA_LIST);
        if (list != null) {
            circleList = parseCircleList(list);
        } else {
            circleList = new ArrayList<>();
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public String initTitle() {
        // A null name and an empty name both fall back to the default circle_name string.
        if (name == null) {
            title = getString(R.string.circle_name);
        } else {
            if (name.isEmpty()) {
                title = getString(R.string.circle_name);
            } else {
                title = name;
            }
        }
        return title;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_list;
    }

    @Override
    public void initView() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // The result is set to OK before any tab is built, so every way out returns RESULT_OK.
        setResult(RESULT_OK);
        list = new ArrayList<>();
        tabIndicatorView = (HwSubTabWidget) $(R.id.tabIndicatorView);
        tabIndicatorView.setBlurEnable(true);
        mViewPager = (ViewPager) $(R.id.circle_list_pager);
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        pagerAdapter = new SubTabFragmentPagerAdapter(fragmentManager, mViewPager, tabIndicatorView);
        if (circleList != null && circleList.size() > 0) {
            // A single sub-circle gets its full name. With several, names longer than seven
            // characters are cut to seven plus "...", so a ten-character name shows its first
            // seven followed by "...". Only index 0 is selected.
            if (circleList.size() == 1) {
                Bundle bundle = new Bundle();
                // The bundle key "type" carries the sub-circle's fid, the same value passed to
                // newInstance.
                bundle.putInt("type", circleList.get(0).getFid());
                addTab(CircleItemFragment.newInstance(circleList.get(0).getFid()),
                        circleList.get(0).getName(), true, bundle);
            } else {
                for (int i = 0; i < circleList.size(); i++) {
                    boolean isSelected = (i == 0);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", circleList.get(i).getFid());
                    CircleItemFragment fragment = CircleItemFragment.newInstance(circleList.get(i).getFid());
                    if (circleList.get(i).getName().length() > 7) {
                        addTab(fragment, new StringBuffer(circleList.get(i).getName().substring(0, 7)).append("...").toString(),
                                isSelected, bundle);
                    } else {
                        addTab(fragment, circleList.get(i).getName(), isSelected, bundle);
                    }
                }

            }
        }
        // The first two child views of the tab widget get a transparent background. Then each tab
        // view is cast to TextView, made bold and given a transparent background.
        tabIndicatorView.getChildAt(0).setBackground(getResources().getDrawable(R.color.background_translate));
        tabIndicatorView.getChildAt(1).setBackground(getResources().getDrawable(R.color.background_translate));
        for (int index = 0; index < tabIndicatorView.getSubTabContentView().getChildCount(); index++) {
            ((TextView) (tabIndicatorView.getSubTabContentView().getChildAt(index))).getPaint().setFakeBoldText(true);
            ((TextView) (tabIndicatorView.getSubTabContentView().getChildAt(index)))
                    .setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    private void addTab(CircleItemFragment fragment, String tabName, boolean isSelected, Bundle bundle) {
        // The widget creates the tab, and pagerAdapter then links it to its fragment, argument
        // bundle and selection state.
        HwSubTabWidget.SubTab tab = tabIndicatorView.newSubTab(tabName);
        pagerAdapter.addSubTab(tab, fragment, bundle, isSelected);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // After finishing it still falls through to super rather than returning true.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Turns a JSON array into SubCircleInfo entries. An empty array, or a string the constructor
     * rejects, returns null. A missing fid reads as 0 and a missing name as "", so
     * [{"fid":3,"name":"A"}] gives one entry with fid 3 and name "A".
     */
    public static final List<SubCircleInfo> parseCircleList(String response) {
        List<SubCircleInfo> name = null;
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {
                name = new ArrayList<>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    int fid = object.optInt("fid");
                    String name1 = object.optString("name");
                    SubCircleInfo info = new SubCircleInfo();
                    info.setFid(fid);
                    info.setName(name1);
                    name.add(info);
                }
            } else {
                name = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }
}
