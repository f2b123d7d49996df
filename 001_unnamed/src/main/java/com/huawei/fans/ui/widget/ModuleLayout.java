/*
 * Places its children in a grid of 150x150 cells with 30-pixel gaps, filling each row left to
 * right before moving down. onMeasure picks each child's cell, stores its position in a new
 * ModuleLayout.LayoutParams that it sets on the child, and measures the child to exactly the cell
 * size; onLayout then places each child from those stored values, so a measure pass must come
 * before layout. addSubView limits how many children may be added, using the current measured
 * size.
 */
package com.huawei.fans.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.fans.fanscommon.FansLog;

public class ModuleLayout extends ViewGroup{
    final static String TAG = "ModuleLayout";
    
    int mCellWidth = 150;
    int mCellHeight = 150;
    
    int mXGap = 30;
    int mYGap = 30;
    
	public ModuleLayout(Context context) {
		super(context);
	}

	public ModuleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ModuleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    FansLog.v("l,"+l+" t"+t+"r "+r+"b"+b);
	    
	    final int childCount = getChildCount();
	    for(int i=0;i<childCount;i++){
	        View child = getChildAt(i);
	        ModuleLayout.LayoutParams lp = (ModuleLayout.LayoutParams) child.getLayoutParams();
	        
	        FansLog.v("lp.x,"+lp.x+" lp.y"+lp.y+"r"+(lp.x+child.getMeasuredWidth())+"b"+(lp.y+child.getMeasuredHeight()) );
	        
	        final int childLeft =lp.x;
	        final int childTop = lp.y;
	        // Uses lp.width and lp.height, the cell size, with coordinates relative to this view,
	        // so l and t are not added.
	        child.layout(childLeft, childTop,childLeft + lp.width,childTop + lp.height);
	    }
	}

	@SuppressLint("DrawAllocation")
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
	    
	    FansLog.v("getWidth"+getWidth());
	    FansLog.v("getMeasuredHeightAndState"+this.getMeasuredHeightAndState());
	    FansLog.v("getMeasuredWidth"+this.getMeasuredWidth());
	    
	    FansLog.v("widthMeasureSpec," + widthSize + " heightMeasureSpec" + heightSize);
	    
	    final int childCount = getChildCount();
	    
	    // x and y are the 1-based column and row; a cell's left edge is mXGap*x +
	    // mCellWidth*(x-1), giving 30, 210 and 390 for columns 1 to 3.
	    int x = 1;
        int y = 1;
	    
        for(int i=0 ; i<childCount ; i++){
            View child = getChildAt(i);
            LayoutParams lp = new LayoutParams(mCellWidth,mCellHeight);
            
            // With width 720, columns 1 to 3 pass (right edges 180, 360, 540 are below 720) but
            // column 4 reaches 720, so the fourth child moves to row 2 at (30, 210).
            if( ((mXGap + mCellWidth)*x < widthSize )&&((mYGap + mCellHeight)*y < heightSize )){
                FansLog.v("A");
                lp.x =  mXGap*x +  mCellWidth*(x-1);
                lp.y =  mYGap*y +  mCellHeight*(y-1);
                
                x++;
                
                measureChild(child , lp);
            }else if( ((mXGap + mCellWidth)*x >= widthSize)&&((mYGap + mCellHeight)*y < heightSize )){
                y++;
                
                // If the new row reaches the height, the child is measured but keeps x and y of 0
                // and lands at the top-left corner; x is not reset, so every later child takes the
                // final branch and lands there too.
                if( ((mYGap + mCellHeight)*y >= heightSize)){
                    FansLog.v("C");
                    measureChild(child , lp);
                }else{
                    FansLog.v("B");
                    x = 1;
                    
                    lp.x =  mXGap*x +  mCellWidth*0;
                    lp.y =  mYGap*y +  mCellHeight*(y-1);
                    
                    x=2;
                    
                    measureChild(child , lp);
                }
            }else if(((mXGap + mCellWidth)*x < widthSize )&&((mYGap + mCellHeight)*y >= heightSize)){
                FansLog.v("D");
                lp.x =  mXGap*x +  mCellWidth*(x-1);
                lp.y =  mYGap*y +  mCellHeight*(y-1);
                
                x++;

                measureChild(child , lp);
            }else{
                measureChild(child , lp);
            }
        }
        
        
        // Runs last and sets this layout's own measured size from the specs through View's default
        // measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Overloads, not overrides, ViewGroup.measureChild: installs lp on the child, then measures it
	 * to exactly lp.width by lp.height.
	 */
	public void measureChild(View child, LayoutParams lp){
	    child.setLayoutParams(lp);
	    
	    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        
        child.measure(childWidthMeasureSpec, childheightMeasureSpec);
	}
	
	public void addSubView(View view){
	    int height = this.getMeasuredHeightAndState();
	    int width = this.getMeasuredWidthAndState();
	    
	    // Counts whole cells per side: 720 by 540 gives 4 columns and 3 rows, so 12 children.
	    // Before the first measure the size is 0, so every view is refused.
	    int xCount = width/(mCellWidth+mXGap);
	    int yCount = height/(mCellHeight+mYGap);
	    
	    FansLog.v("xCount*yCount "+xCount*yCount);
	    
	    if(this.getChildCount()<xCount*yCount){
	        super.addView(view);
	    } else {
	        FansLog.v("add View error");
	    }
	    
	}
	
	public static class LayoutParams extends ViewGroup.LayoutParams { 
	       int x, y;

	        public LayoutParams(ViewGroup.LayoutParams source) {
                super(source);
            }

            public LayoutParams(Context c, AttributeSet attrs) {
                super(c, attrs);
            }

            public LayoutParams(int w, int h) {
                super(w, h);
            }  
	    } 
}
