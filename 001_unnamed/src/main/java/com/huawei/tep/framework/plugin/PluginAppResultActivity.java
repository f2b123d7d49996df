/*
 * Adds nothing of its own. It chooses, shows and reports fragments exactly as PluginAppActivity
 * does.
 */
package com.huawei.tep.framework.plugin;

public class PluginAppResultActivity extends PluginAppActivity {
}
