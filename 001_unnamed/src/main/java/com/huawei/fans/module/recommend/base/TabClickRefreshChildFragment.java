/*
 * Joins the base fragment with the page-refresh contract, adding no members.
 */
package com.huawei.fans.module.recommend.base;

import com.huawei.fans.base.BaseFragment;

import unnamed.PageRefreshable;

public abstract class TabClickRefreshChildFragment extends BaseFragment implements PageRefreshable {
}
