/*
 * Plain data holder for one column: the top and bottom positions start at -1, the height starts at
 * 0, and listIndexes collects the logical positions of its items.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

import java.util.ArrayList;
import java.util.List;

public class Four {
	/** 底部位置 ， 最新的位置 */
	public int bottomPos = -1;

	/** 顶部位置 */
	public int topPos = -1;

	/** 高 */
	public int height = 0;

	/** 多个item 逻辑位置 */
	public List<Integer> listIndexes = new ArrayList<Integer>();

	public Four() {
		super();
		bottomPos = -1;
		topPos = -1;
		height = 0;
	}

	@Override
	public String toString() {
		return "ColumnPicsInfo [bottomPos=" + bottomPos + ", topPos=" + topPos + ", height=" + height
				+ ", mListIndex size =" + listIndexes.size() + "]";
	}

}
