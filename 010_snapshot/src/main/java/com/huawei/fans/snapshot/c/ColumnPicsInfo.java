/*
 * Mutable record for one column of a picture layout: top and bottom positions, accumulated height,
 * and the indexes of the items placed in it. Positions start at -1 and height at 0, and toString
 * reports only the number of indexes.
 */
package com.huawei.fans.snapshot.c;

import java.util.ArrayList;
import java.util.List;

public class ColumnPicsInfo{
    public int bottomPos = -1;
    public int topPos = -1;
    public int height = 0;
    public List<Integer> listIndexes = new ArrayList<Integer>();
    
    
    public ColumnPicsInfo(){
        bottomPos = -1;
        topPos = -1;
        height = 0;
    }

    @Override
    public String toString() {
        return "ColumnPicsInfo [bottomPos=" + bottomPos + ", topPos=" + topPos + ", height=" + height + ", mListIndex size ="
                + listIndexes.size() + "]";
    }
}
