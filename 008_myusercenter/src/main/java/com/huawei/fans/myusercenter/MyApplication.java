/*
 * Initialises the shared Volley instance and the common-library environment before the plugin
 * application's own startup runs.
 */
package com.huawei.fans.myusercenter;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginAppApplication;

/**
 * 替换PlugInAppAplication成自定义的继承类，可以初始化一些应用级的资源和方法
 * 
 */
public class MyApplication extends PluginAppApplication {

	@Override
	public void onCreate() {
		MyVolley.init(this,null);
		FansCommon.setEnv(this,1);
		super.onCreate();
	}
}
