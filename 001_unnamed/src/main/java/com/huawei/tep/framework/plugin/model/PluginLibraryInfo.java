package com.huawei.tep.framework.plugin.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Plug-in library information, read from the "pluginlibrary" element.
 */
@Root(name = "pluginlibrary")
public class PluginLibraryInfo extends LibraryInfo {
    /**
     * Defaults to 2, whereas PluginInfo uses 1; getType and setType below work on this field, not
     * the parent's.
     */
    @Attribute(name = "type")
    private int mType = 2;

    /* (non-Javadoc)
     * @see com.huawei.tep.framework.plugin.model.LibraryInfo#getType()
     */
    @Override
  public int getType() {
        return mType;
    }

    /* (non-Javadoc)
     * @see com.huawei.tep.framework.plugin.model.LibraryInfo#setType(int)
     */
    @Override
    public void setType(int type) {
        this.mType = type;
    }
}
