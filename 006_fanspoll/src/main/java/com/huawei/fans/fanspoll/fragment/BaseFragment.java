/*
 * Sets the context's theme when the fragment is created. It prefers a theme resource found by name
 * and falls back to the light device-default theme when that lookup returns 0.
 */
package com.huawei.fans.fanspoll.fragment;

import android.os.Bundle;

import com.huawei.tep.framework.plugin.PluginFragment;

public class BaseFragment extends PluginFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        int themeId = getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if (themeId != 0) {
            mContext.setTheme(themeId);
        } else {
            mContext.setTheme(android.R.style.Theme_DeviceDefault_Light);
        }

    }

}
