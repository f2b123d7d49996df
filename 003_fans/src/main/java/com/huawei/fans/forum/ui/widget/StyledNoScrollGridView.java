/*
 * A GridView built in code with fixed margins, spacing and column width that grows to show all its
 * rows instead of scrolling. The constructor applies setupStyle once. onMeasure replaces the
 * height constraint so the grid measures its full content height.
 */
package com.huawei.fans.forum.ui.widget;

import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.content.res.Resources;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.huawei.fans.forum.R;
public class StyledNoScrollGridView extends GridView {

	public StyledNoScrollGridView(Context context) {
		super(context);
		setupStyle(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size makes GridView measure every row. The shift keeps the value
		// within the bits a MeasureSpec reserves for size. The incoming height spec is discarded,
		// including the 50 dp one from setupStyle.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	private void setupStyle(Context context){
        int padding = CommonUtils.dpToPx(context, 16);
        int padding_bottom = CommonUtils.dpToPx(context, 8);
        Resources res = context.getResources();
        
        // These LinearLayout params assume a LinearLayout parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 50));
        lp.setMargins(padding, padding_bottom, padding, padding_bottom);
        setLayoutParams(lp);
        setCacheColorHint(res.getColor(android.R.color.transparent));
        setChoiceMode(CHOICE_MODE_NONE);
        setHorizontalSpacing(padding_bottom);
        setVerticalSpacing(padding_bottom);
        setSelector(android.R.color.transparent);
        setNumColumns(GridView.AUTO_FIT);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        
        setColumnWidth(getResources().getDimensionPixelSize(R.dimen.editor_grid_view_column_width));
	}
}
