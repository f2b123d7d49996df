/*
 * Adapts one content view to a pull-to-refresh layout: it finds the view that really scrolls,
 * reports edge state, moves views during over-scroll and scrolls the target while an animator
 * runs. attach must run first. It calls adjustTarget to pick targetView, and it may wrap the
 * content in a FrameLayout together with the header and footer. onTouch then re-picks the target
 * under each touch and sets the anchor point used by boundaryHelper. updateSize translates views
 * for a drag offset. createUpdateListener seeds lastScrollOffset before onAnimationUpdate turns
 * animated values into scroll deltas.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

public class NestedScrollController implements ScrollableContent, ContentScrollListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * The innermost scrollable view that animations scroll; it starts as the constructor's view.
     */
    public View targetView;
    /**
     * Replaced by the wrapper FrameLayout in attach when a header or footer is given, while
     * rootView keeps the original view.
     */
    public View contentView;
    public View rootView;

    /**
     * Last animated value applied; each animation frame scrolls only by the difference from it.
     */
    public int lastScrollOffset = 0;
    public ScreenBoundaryCheck boundaryHelper;
    public boolean upEnabled = true;
    public boolean downEnabled = true;

    public View headerView;
    public View footerView;

    public NestedScrollController(@NonNull View view) {
        boundaryHelper = new ScreenBoundaryCheck();
        this.targetView = view;
        this.rootView = view;
        this.contentView = view;
    }

    @Override
    public boolean isPlaying() {
        // The upEnabled flag gates the helper's check, so setScrollEnabled(false, …) makes this
        // false regardless of view position.
        return upEnabled && boundaryHelper.matchesView(contentView);
    }

    @Override
    public boolean isPrepared() {
        return downEnabled && boundaryHelper.matchesViewAlt(contentView);
    }

    /**
     * The parameter shadows the field; the field is assigned only at the end, and only when a view
     * was found.
     */
    public void adjustTarget(View targetView, OptionsBuilder refreshBuilder) {
        boolean isInEditMode = contentView.isInEditMode();

        View finalTargetView = null;
        // The first pass searches from the given view itself. Later passes repeat only while the
        // found view is a ScrollingParent but not a ScrollingChild, looking for a deeper
        // scrollable view inside it.
        while (finalTargetView == null
            || finalTargetView instanceof ScrollingParent
            && !(finalTargetView instanceof ScrollingChild)) {
            targetView = findScrollableChild(targetView, finalTargetView == null);
            // A search that finds no scrollable descendant returns its start view, which ends the
            // loop instead of spinning on the same view.
            if (targetView == finalTargetView) {
                break;
            }

            if (!isInEditMode) {
                // Every view picked along the way gets the app-bar listener, except in the layout
                // editor.
                AppBarLayoutHelper.applyAppBarListener(targetView, refreshBuilder, this);
            }
            finalTargetView = targetView;
        }
        if (finalTargetView != null) {
            this.targetView = finalTargetView;
        }
    }

    @Override
    public void updateSize(int offset, int defaultLayoutId, int newStyleLayoutId) {
        boolean overScroll = false;
        if (defaultLayoutId != -1) {
            View defaultLayout = rootView.findViewById(defaultLayoutId);
            if (defaultLayout != null) {
                if (offset > 0) {
                    defaultLayout.setTranslationY(offset);
                    overScroll = true;
                } else if (defaultLayout.getTranslationY() > 0) {
                    defaultLayout.setTranslationY(0);
                }
            }
        }
        if (newStyleLayoutId != -1) {
            View newStyleLayout = rootView.findViewById(newStyleLayoutId);
            if (newStyleLayout != null) {
                if (offset < 0) {
                    newStyleLayout.setTranslationY(offset);
                    overScroll = true;
                } else if (newStyleLayout.getTranslationY() < 0) {
                    newStyleLayout.setTranslationY(0);
                }
            }
        }
        // The root moves only when neither inner layout absorbed the offset; otherwise it is held
        // at 0 so the shift is not applied twice.
        if (!overScroll) {
            rootView.setTranslationY(offset);
        } else {
            rootView.setTranslationY(0);
        }
        if (headerView != null) {
            // The header only follows downward offsets and the footer only upward ones.
            headerView.setTranslationY(Math.max(0, offset));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, offset));
        }
    }

    @Override
    public void setScrollEnabled(boolean up, boolean down) {
        this.upEnabled = up;
        this.downEnabled = down;
    }

    @NonNull
    @Override
    public View getTargetView() {
        return targetView;
    }

    @NonNull
    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        try {
            if (targetView instanceof AbsListView) {
                // The delta is taken against the previous frame; for example, last 100 and value
                // 80 scroll by -20.
                ViewScrollHelper.scrollListBy((AbsListView) targetView, value - lastScrollOffset);
            } else {
                targetView.scrollBy(0, value - lastScrollOffset);
            }
        } catch (Throwable ignored) {
            // scroll failures are ignored
        }
        // Updated even when the scroll threw, so the next frame's delta does not repeat the failed
        // part.
        lastScrollOffset = value;
    }

    public View findScrollableChild(@NonNull View view, boolean checkSelf) {
        // Breadth-first search, so a scrollable view closer to the root wins over a deeper one.
        Queue<View> candidates = new LinkedList<>(Collections.singletonList(view));
        View scrollableView = null;
        while (!candidates.isEmpty() && scrollableView == null) {
            View child = candidates.poll();
            if (child != null) {
                // With checkSelf false the start view is skipped but its children are still
                // queued; a view that is neither scrollable nor a ViewGroup is dropped.
                if (!checkSelf && child == view || !ViewScrollHelper.isScrollableView(child)) {
                    if (child instanceof ViewGroup) {
                        ViewGroup vg = ((ViewGroup) child);
                        for (int i = 0; i < vg.getChildCount(); i++) {
                            candidates.add(vg.getChildAt(i));
                        }
                    }
                } else {
                    scrollableView = child;
                }
            }
        }
        // Falls back to the start view when nothing scrollable is found; adjustTarget relies on
        // this to stop.
        return scrollableView != null ? scrollableView : view;
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener createUpdateListener(int offset) {
        // Returns a listener only for a nonzero offset in a direction the target can still scroll:
        // negative with canScrollDown, positive with canScrollUp.
        if (targetView != null && offset != 0
            && ((offset < 0 && ScrollUtils.canScrollDown(targetView))
            || offset > 0 && ScrollUtils.canScrollUp(targetView))
        ) {
            // Seeding with the starting offset makes the first frame's delta relative to where the
            // animation begins.
            lastScrollOffset = offset;
            return this;
        } else {
            return null;
        }
    }

    /**
     * Find the child View at the specified point offset.
     *
     * @param parent  the source parent.
     * @param p       the point at the parent locates, counting from the top-left origin of the parent
     * @param current the default result which will be returned if location is not matched
     *
     * @return The most top-level child view under p, Or the default result if location is not matched.
     */
    public View findChildAt(View parent, PointF p, View current) {
        if (parent instanceof ViewGroup && p != null) {
            ViewGroup vg = ((ViewGroup) parent);
            int N = vg.getChildCount();
            PointF offset = new PointF();
            // Walks children from last to first, so views drawn on top are hit first.
            while (N > 0) {
                View v = vg.getChildAt(N - 1);
                if (ScrollUtils.isPointInChildView(vg, v, p.x, p.y, offset)) {
                    // ViewPagers and non-scrollable views are searched inside. If nothing inside
                    // matches, the recursion returns current rather than that child.
                    if (v instanceof ViewPager || !ViewScrollHelper.isScrollableView(v)) {
                        // Moves p into the child's coordinates for the recursive call and restores
                        // it afterwards, so the caller's point is left unchanged.
                        p.offset(offset.x, offset.y);
                        v = findChildAt(v, p, current);
                        p.offset(-offset.x, -offset.y);
                    }
                    return v;
                }
                N--;
            }
        }
        return current;
    }

    @Override
    public void setVisible(boolean isVisible) {
        // Sets the helper's inclusive flag, which decides how it treats the view bounds.
        boundaryHelper.inclusive = isVisible;
    }

    @Override
    public void onTouch(MotionEvent e) {
        PointF point = new PointF(e.getX(), e.getY());
        // Converts the touch to coordinates relative to contentView, as findChildAt expects.
        point.offset(-contentView.getLeft(), -contentView.getTop());

        // When the target is contentView itself, no scrollable child was found, so there is
        // nothing to re-pick.
        if (targetView != contentView) {
            targetView = findChildAt(contentView, point, targetView);
        }
        if (targetView == contentView) {
            // A null anchor leaves the boundary check to use the whole content view instead of a
            // point.
            boundaryHelper.anchorPoint = null;
        } else {
            boundaryHelper.anchorPoint = point;
        }
    }

    @Override
    public void attach(OptionsBuilder refreshBuilder, View headerView, View footerView) {
        adjustTarget(contentView, refreshBuilder);
        if (headerView != null || footerView != null) {
            this.headerView = headerView;
            this.footerView = footerView;
            // The wrapper takes the content's slot in the refresh layout with the content's
            // original layout params, and the content fills the wrapper.
            ViewGroup wrapper = new FrameLayout(contentView.getContext());
            refreshBuilder.getFooter().getLayout().removeView(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            wrapper.addView(contentView, -1, -1);
            refreshBuilder.getFooter().getLayout().addView(wrapper, lp);
            contentView = wrapper;
            if (headerView != null) {
                // Clickable so taps on the header are consumed by it rather than passed to the
                // content beneath.
                headerView.setClickable(true);
                ViewGroup.LayoutParams hlp = headerView.getLayoutParams();
                // Assumes the header's parent is a ViewGroup; the cast fails otherwise.
                ViewGroup vg = ((ViewGroup) headerView.getParent());
                int position = vg.indexOfChild(headerView);
                vg.removeView(headerView);
                hlp.height = ViewScrollHelper.measureHeight(headerView);
                // A Space of the header's measured height keeps its former position and size in
                // the old parent.
                vg.addView(new Space(contentView.getContext()), position, hlp);
                wrapper.addView(headerView);
            }
            if (footerView != null) {
                footerView.setClickable(true);
                ViewGroup.LayoutParams flp = footerView.getLayoutParams();
                ViewGroup vg = ((ViewGroup) footerView.getParent());
                int position = vg.indexOfChild(footerView);
                vg.removeView(footerView);
                // Copied before flp.height is overwritten, so the footer inside the wrapper keeps
                // its original height.
                FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(flp);
                flp.height = ViewScrollHelper.measureHeight(footerView);
                vg.addView(new Space(contentView.getContext()), position, flp);
                // Bottom gravity pins the footer to the wrapper's bottom edge.
                wlp.gravity = Gravity.BOTTOM;
                wrapper.addView(footerView, wlp);
            }
        }
    }

    @Override
    public void setListener(ViewPredicate checker) {
        // Passing a ScreenBoundaryCheck replaces the helper and drops the old helper's inclusive
        // and anchorPoint state; any other predicate only becomes its boundary.
        if (checker instanceof ScreenBoundaryCheck) {
            this.boundaryHelper = (ScreenBoundaryCheck) checker;
        } else {
            this.boundaryHelper.boundary = checker;
        }
    }
}
