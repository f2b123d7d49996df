/*
 * Callback with no arguments, invoked once a load has finished.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

public interface OnLoadFinishedListener{
	void onLoadFinished();
}
