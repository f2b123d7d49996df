/*
 * Declares no members of its own, so it carries only what it inherits from MineBaseBean.
 */
package com.huawei.fans.module.mine.bean;

public class UpgradeToTryBean  extends MineBaseBean{

}
