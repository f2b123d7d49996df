package com.huawei.fans.snapshot.pullrefresh;

/**
 * 
 * 上下拉的矢量图
 * 
 * 
 */
public interface ILoadingLayout
{
  /**
   * 普通状态
   */
  public abstract void normal();
  
  /**
   * 下拉刷新状态
   */
  public abstract void pullToRefresh();
  
  /**
   * 释放刷新状态
   */
  public abstract void releaseToRefresh();
  
  /**
   * 刷新中
   */
  public abstract void refreshing();
}
