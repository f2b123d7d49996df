package com.huawei.fans.snapshot.pullrefresh;

//刷新后收API
public interface OnAnimationOverListener
{
  /**
   * 动画结束后回调
   */
  public abstract void onOver();
  
}
