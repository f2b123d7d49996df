/*
 * Contract the plate-detail row views use to ask the host for thread types, the selected type and
 * the header height, and to report taps on tabs, type chips, threads and the more toggle.
 */
package com.ixnetro.plate.detail.view;

import com.huawei.fans.fanscircle.b.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public interface PlateDetailCallback {
    void onTabSelected(int index);
    List<TopicInfo> getThreadTypes();
    int getSelectedTypeIndex();
    void onTypeSelected(TopicInfo type);
    void onUrlsReady(ArrayList<String> imageUrls, int index);
    int getHeaderHeight(boolean hasHeader);
    void onTopThreadClicked(TopicInfo thread);
    void onThreadItemClicked(TopicInfo thread);
    void onShowMoreToggled(boolean showMoreTop);
}
