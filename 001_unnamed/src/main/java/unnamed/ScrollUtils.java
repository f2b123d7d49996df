/*
 * Decides from a touch point whether a view hierarchy allows a pull gesture. It descends through
 * the children that contain the point and asks each view whether it can still scroll vertically.
 * Both hit tests shift the shared PointF into a child's coordinates before recursing and shift it
 * back afterwards, so the caller's point is unchanged on return. isPointInChildView supplies both
 * the containment test and the offset used for that shift.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import androidx.annotation.NonNull;

public class ScrollUtils {

    /**
     * PointF:用于描述二维坐标系中的一个坐标点
     */
    public static boolean hitTestScrollable(@NonNull View view, PointF pointFRET, boolean strong) {
        //View可以向下滚动且可见时直接返回，不再遍历子View
        if (canScrollDown(view) && view.getVisibility() == View.VISIBLE)
            return false;
        // Only the first child, in index order, that contains the point is tested. Its answer is
        // final, and later overlapping children are never examined.
        if (view instanceof ViewGroup && pointFRET != null) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            PointF pointFRET2 = new PointF();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                // 判断点point是否在子Child的范围内
                if (isPointInChildView(parent, child, pointFRET.x, pointFRET.y, pointFRET2)) {
                    // 将触摸点移动到子view的相对坐标
                    pointFRET.offset(pointFRET2.x, pointFRET2.y);
                    //递归测试子view
                    boolean hit = ScrollUtils.hitTestScrollable(child, pointFRET, strong);
                    //恢复触摸点
                    pointFRET.offset(-pointFRET2.x, -pointFRET2.y);
                    return hit;
                }
            }
        }
        // When no child holds the point, strong forces true; otherwise the answer is whether this
        // view can scroll up.
        return strong || canScrollUp(view);
    }


    public static boolean hitTestScrollableReversed(@NonNull View view, PointF point) {
        // Mirrors hitTestScrollable with the directions swapped and without the strong flag. A
        // view that cannot scroll up and has no hit child yields true.
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE)
            return false;
        if (view instanceof ViewGroup && point != null) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            PointF offset = new PointF();
            // Children are walked from the last index down, so the child drawn on top wins when
            // children overlap.
            for (int i = count; i > 0; i--) {
                View child = parent.getChildAt(i - 1);
                if (isPointInChildView(parent, child, point.x, point.y, offset)) {
                    point.offset(offset.x, offset.y);
                    boolean hit = ScrollUtils.hitTestScrollableReversed(child, point);
                    point.offset(-offset.x, -offset.y);
                    return hit;
                }
            }
        }
        return true;
    }

    /*是否可以向上滚动*/
    public static boolean canScrollUp(@NonNull View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {

                final AbsListView absListView = (AbsListView) view;

                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0).getTop() < view.getPaddingTop());
            } else {
                // On the older API path, any positive vertical scroll offset means the view can
                // scroll up.
                return view.getScrollY() > 0;
            }
        } else {
            // A negative direction asks whether the content can still move toward its top.
            return view.canScrollVertically(-1);
        }

    }

    public static boolean canScrollDown(@NonNull View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                ViewGroup absListView = (ViewGroup) view;
                AbsListView absListView1 = (AbsListView) view;
                int absListViewChildCount = absListView.getChildCount();
                //判断AbsListView是否可以向下滑动
                return absListViewChildCount > 0
                        && (absListView1.getLastVisiblePosition() < absListViewChildCount - 1
                        || absListView.getChildAt(absListViewChildCount - 1).getBottom() > view.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            // A positive direction asks whether more content lies below.
            return view.canScrollVertically(1);
        }
    }

    /**
     * view: the parent, child: the child to test.
     * x,y are coordinates in the parent view.
     * pointFOFF receives the offset from (x, y) to the same point in the child's coordinates.
     * Returns whether (x, y) lies inside the visible child.
     */
    public static boolean isPointInChildView(@NonNull View view, @NonNull View child, float x, float y, PointF pointFOFF) {
        // Invisible and gone children never contain the point.
        if (child.getVisibility() != View.VISIBLE)
            return false;
        float[] floatArray = new float[]{x, y};
        // Shifts into child coordinates: parent scroll x 0, child left 100 and x 150 give 50.
        floatArray[0] += (view.getScrollX() - child.getLeft());
        floatArray[1] += (view.getScrollY() - child.getTop());
        // Left and top edges count as inside and right and bottom edges as outside, so a child 50
        // wide accepts 0 up to just under 50.
        boolean result = floatArray[0] >= 0
                && floatArray[1] >= 0
                && floatArray[0] < child.getWidth()
                && floatArray[1] < child.getHeight();
        // The offset is written only on a hit. With the example above it is -100, which the caller
        // adds to its point.
        if (result && pointFOFF != null)
            pointFOFF.set(floatArray[0] - x, floatArray[1] - y);
        return result;
    }
}
