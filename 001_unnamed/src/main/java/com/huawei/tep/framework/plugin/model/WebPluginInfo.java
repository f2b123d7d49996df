package com.huawei.tep.framework.plugin.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * This category refers to the information of plugin which is web url.
 *
 *
 */
@Root(name = "webplugin")
public class WebPluginInfo extends PluginInfo {

    /**
     * Required attribute, exposed through getIntents and setIntents; it is not written to the
     * parcel.
     */
    @Attribute(name = "urlpath")
    String mUrlPath;

    public String getIntents() {
        return mUrlPath;
    }

    public void setIntents(String intents) {
        this.mUrlPath = intents;
    }


}
