package com.huawei.fans.active.fragment;

import android.os.Bundle;

import com.huawei.tep.framework.plugin.PluginFragment;

public class BaseFragment extends PluginFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Host activity's theme must be specified to the plugin activity in
		// order to get the attribute value from theme.
		if (mContext == null) {
			// Falls back to the host activity when no context was set.
			mContext = this.getActivity();
		}
		// Looked up by name at run time. getIdentifier returns 0 when the device has no such
		// style.
		int themeID = this.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
		if (themeID != 0) {
			mContext.setTheme(themeID);
		} else {
			// EMUI theme not available, fall back to the default light theme
			mContext.setTheme(android.R.style.Theme_DeviceDefault_Light);
		}
	}
}
