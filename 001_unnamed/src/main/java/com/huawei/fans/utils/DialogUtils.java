package com.huawei.fans.utils;

/**
 * Dialog工具类
 */
public class DialogUtils {

}
