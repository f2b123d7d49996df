package com.huawei.tep.framework.plugin.model;

import java.util.List;

/**
 * An installable APK of the plugin list: a plugin or a library.
 */
public interface IApk {
    String getId();

    String getName();

    FileInfo getFile();

    List<DependInfo> getDependList();
}
