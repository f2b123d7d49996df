package com.huawei.fans.fanscircle.util;

import com.huawei.fans.fanscircle.b.TopicInfo;

/**
 * Callback that receives the topic type the user selected.
 */
public interface OnTypeSelectedListener {

    void onTypeSelected(TopicInfo info);
}
