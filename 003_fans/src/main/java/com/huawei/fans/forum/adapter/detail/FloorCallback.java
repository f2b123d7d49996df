/*
 * Declares what a floor needs from its host beyond BlogDetailCallback: visibility and checkbox
 * state, the floor container, expansion, content index, title, footer and cover.
 */
package com.huawei.fans.forum.adapter.detail;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

public interface FloorCallback extends BlogDetailCallback {
	public void setContainerVisible(boolean visible);

	public void setCheckBoxChecked(boolean checked);

	public FrameLayout getFloorContainer();

	public boolean isContentExpand();

	public int getFloorContentIndex();

	public void setContentTitle(String title);

	public void setFloorFooter(BlogHeaderHolder headerController);

	public void setCover(Bitmap cover);
}
