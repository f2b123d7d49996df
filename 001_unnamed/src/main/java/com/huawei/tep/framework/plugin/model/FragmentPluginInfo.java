/*
 * XML-mapped fragment plugin description that adds a required function attribute to the PluginInfo
 * fields.
 */
package com.huawei.tep.framework.plugin.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "fragmentplugin")
public class FragmentPluginInfo extends PluginInfo {

    @Attribute(name = "function")
    int mFunction;

    public int getFunction() {
        return mFunction;
    }

    public void setFunction(int function) {
        mFunction = function;
    }

}
