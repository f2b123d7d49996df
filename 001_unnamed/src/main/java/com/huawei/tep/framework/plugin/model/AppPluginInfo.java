/*
 * XML-mapped app plugin description: besides the PluginInfo fields, Simple XML binds the function
 * attribute and the intentlist element text, both required by default.
 */
package com.huawei.tep.framework.plugin.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "appplugin")
public class AppPluginInfo extends PluginInfo {

    @Attribute(name = "function")
    int mFunction;

    @Element(name = "intentlist")
    String mIntents;

    public String getIntents() {
        return mIntents;
    }

    public void setIntents(String intents) {
        mIntents = intents;
    }

    public int getFunction() {
        return mFunction;
    }

    public void setFunction(int function) {
        mFunction = function;
    }
}
