/*
 * Orders PluginInfo objects by ascending getPosition value for sorting; the sign of the position
 * difference decides the order, so position 2 sorts before position 5.
 */
package com.huawei.fans.logic;

import com.huawei.tep.framework.plugin.model.PluginInfo;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 插件比较类
 * 
 */

public class PluginComparator implements Serializable,
        Comparator<PluginInfo> {

    private static final long serialVersionUID = 6977402643848374753L;

    @Override
    public int compare(PluginInfo lhs, PluginInfo rhs) {
        int result = lhs.getPosition() - rhs.getPosition();
        return result;
    }

}
