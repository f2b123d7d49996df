package com.ixnetro.plate.detail.view;

import com.huawei.fans.fanscircle.model.BlogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The plate detail header and row views report taps and ask for data through this interface.
 */
public interface PlateDetailCallback {
    void onTabSelected(int index);
    List<BlogInfo> getThreadTypes();
    int getSelectedTypeIndex();
    void onTypeSelected(BlogInfo type);
    void onUrlsReady(ArrayList<String> imageUrls, int index);
    int getHeaderHeight(boolean hasHeader);
    void onTopThreadClicked(BlogInfo thread);
    void onThreadItemClicked(BlogInfo thread);
    void onShowMoreToggled(boolean showMoreTop);
}
