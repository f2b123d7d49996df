/*
 * A plain mutable holder for one column's state: two positions that start at -1, a running height
 * that starts at 0, and a list of integer indexes; toString reports only the list's size.
 */
package com.huawei.fans.snapshot.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 一列图片的信息
 */
public class ColumnPicsInfo
{
  /**PullToAddList中的总个数位置*/
  public int bottomPos = -1;
  
  /**PullToAddList中的第一个位置*/
  public int topPos = -1;
  
  /**列的总高度 */
  public int height = 0;
  
  /**本列中的图片在PullToAddList中的下标*/
  public List<Integer> mListIndex = new ArrayList<Integer>();
  
  public ColumnPicsInfo()
  {
    bottomPos = -1;
    
    topPos = -1;
    
    height = 0;
  }
  
  public String toString()
  {
    return "ColumnPicsInfo [bottomPos=" + bottomPos
        + ", topPos=" + topPos + ", height=" + height + ", mListIndex size ="
        + mListIndex.size() + "]";
  }
  
}
