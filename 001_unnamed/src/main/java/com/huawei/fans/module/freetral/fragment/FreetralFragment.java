package com.huawei.fans.module.freetral.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.base.BaseFragment;

/**
 * 类说明: 暂未实现
 */
public class FreetralFragment extends BaseFragment {

    /**
     * 绑定对象.
     *
     * @return 布局 id
     */
    @Override
    public int bindingView() {
        // Returns 0 as the layout id, so this fragment supplies no layout resource of its own.
        return 0;
    }

    /**
     * 窗口标题.
     *
     * @return 标题资源 id
     */
    @Override
    public int initTitle() {
        return 0;
    }

    /**
     * 获取 Toolbar.
     *
     * @return Toolbar
     */
    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * 加载数据.
     */
    @Override
    public void initData() {

    }

    /**
     * 初始化视图.
     */
    @Override
    public void initView() {

    }

    /**
     * 按钮监听.
     *
     * @param view     view
     */
    @Override
    public void widgetClick(View view) {

    }

    /**
     * Creates the fragment with no arguments; every override here returns 0, null or does nothing.
     */
    public static FreetralFragment newInstance () {
        return new FreetralFragment();
    }
}
