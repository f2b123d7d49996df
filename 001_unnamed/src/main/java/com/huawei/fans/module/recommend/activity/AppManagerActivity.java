/*
 * Shows a grid of quick-entry apps. initView puts the screen in its loading state and creates a
 * main-looper handler, and initData, when the network is up, asks CircleApi for the quick-entry
 * list through an AppListCallback bound to this activity. parseAppList turns a JSON reply into
 * AppManagerBean items and records the reply's timestamp in FansPreferences. readJsonFromCache
 * reads a saved reply from the app cache directory. The static getHandler exposes the handler to
 * code that only holds the activity.
 */
package com.huawei.fans.module.recommend.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.Recommend.AppManagerBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppListCallback;
import unnamed.AppManagerAdapter;
import unnamed.AppManagerHandler;
import unnamed.CircleApi;
import unnamed.FileUtils2;
import unnamed.NetworkUtils;
import unnamed.FansPreferences;
import unnamed.ScreenUtils;
import androidx.annotation.Nullable;

/**
 * APP管理
 */
public class AppManagerActivity extends BaseActivity {

    public LinearLayout ll_loading_progress_layout;
    public GridView gridView;
    public Handler handler;
    public List<AppManagerBean> appBeans = new ArrayList<>();
    public List<AppManagerBean> cachedBeans = new ArrayList<>();
    public AppManagerAdapter dataHelper;

    public static Handler getHandler(AppManagerActivity activity) {
        return activity.handler;
    }

    @Override
    public void initData() {

        // Without a network no request is sent: the toast is the only action, and the views keep
        // the state initView gave them.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // 无网络情况下
            Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        CircleApi.getQuickEnter(this, new AppListCallback(this));
    }

    @Override
    public String initTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        gridView = (GridView) findViewById(R.id.appmanager_recycleview);
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        // Binding the handler to the main looper means messages posted to it from any thread are
        // handled on the UI thread.
        handler = new AppManagerHandler(this, getMainLooper());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Side display mode is enabled only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public ArrayList<AppManagerBean> parseAppList(JSONObject json) {
        ArrayList<AppManagerBean> data = new ArrayList<>();
        // optInt, optJSONArray, optString and optBoolean return defaults for missing keys instead
        // of throwing, so an absent quickentertime stores 0 and a missing field still yields a
        // bean with a default value.
        int time = json.optInt("quickentertime");

        FansPreferences preferenceStore = FansPreferences.getInstance();
        // The time is stored before the list is checked, so it is saved even when quickenterlist
        // is absent and an empty list is returned.
        preferenceStore.setAppTime(time);

        JSONArray GitobjectJsonArray = json.optJSONArray("quickenterlist");

        if (GitobjectJsonArray != null) {
            int length = GitobjectJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonGitObject = GitobjectJsonArray.optJSONObject(i);
                // Array entries that are not JSON objects come back null from optJSONObject and
                // are skipped, so the result can be shorter than the array.
                if (jsonGitObject != null) {
                    String type = jsonGitObject.optString("type");
                    String icon = jsonGitObject.optString("icon");
                    String pressicon = jsonGitObject.optString("pressicon");
                    String id = jsonGitObject.optString("id");
                    String name = jsonGitObject.optString("name");
                    String urlpath = jsonGitObject.optString("urlpath");

                    boolean hasfestival = jsonGitObject.optBoolean("hasfestival");

                    String festival_icon = jsonGitObject.optString("festival_icon");
                    String festival_pressicon = jsonGitObject.optString("festival_pressicon");

                    data.add(new AppManagerBean(icon, pressicon, name, type, id, urlpath
                            ,hasfestival,festival_icon,festival_pressicon));
                }
            }
        }
        return data;
    }
    @Override
    public JSONObject readJsonFromCache(String cacheFile, String urlType) {
        File dir = new File(getCacheDir(), cacheFile);
        String path = "";
        try {
            // Builds <cacheDir>/<cacheFile>/<urlType>.json; for example, cacheFile "app" and
            // urlType "quick" give <cacheDir>/app/quick.json. If getCanonicalPath throws, path
            // keeps its initial value and is still passed to readJsonFile.
            path = dir.getCanonicalPath() + File.separator + urlType + ".json";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return FileUtils2.readJsonFile(path);
    }

    @Override
    public int getLayoutId() {
        return R.layout.appmanagergridview;
    }
}
