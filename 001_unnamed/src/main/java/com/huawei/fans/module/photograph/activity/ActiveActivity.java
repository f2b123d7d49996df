package com.huawei.fans.module.photograph.activity;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.photograph.fragment.SnapShotDiscoverFragment;

/**
 * The photos of one type (extras "typeid", "type", "title"): the discover grid, which reads the type from this
 * screen's intent.
 */
public class ActiveActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_active;
    }

    @Override
    public String initTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.active_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.active_container, SnapShotDiscoverFragment.newInstance("discover"))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void widgetClick(View view) {
    }
}
