package com.huawei.fans.forum.ui.widget.waterfall;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of PicsContainerLayout: the items placed in it (indices into the item list, top to
 * bottom), its filled height, and the first and last of its items currently laid out (-1 for none).
 */
class ColumnInfo {
    List<Integer> itemIndices = new ArrayList<Integer>();
    int height = 0;
    int topIndex = -1;
    int bottomIndex = -1;
}
