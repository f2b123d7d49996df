package com.huawei.fans.bean;

/**
 * NoProguard标记接口
 */
public interface INoProguard {
}
