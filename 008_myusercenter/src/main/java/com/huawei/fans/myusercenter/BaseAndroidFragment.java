/*
 * Before any views are built, fills an empty mContext from the hosting activity and themes it with
 * the EMUI style when that resource resolves, else with device-default light.
 */
package com.huawei.fans.myusercenter;

import android.os.Bundle;

import com.huawei.tep.framework.plugin.PluginAndroidFragment;

public class BaseAndroidFragment extends PluginAndroidFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (null == mContext) {
			mContext = getActivity();
		}// End if

		// 读取主题类，如果不存在则引用系统默认主题
		int themeID = getResources().getIdentifier(
				"androidhwext:style/Theme.Emui", null, null);
		if (themeID != 0) {
			mContext.setTheme(themeID);
		} else {
			mContext.setTheme(android.R.style.Theme_DeviceDefault_Light);
		}
	}
}
