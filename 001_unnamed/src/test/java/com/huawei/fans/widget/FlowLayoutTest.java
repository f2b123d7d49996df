package com.huawei.fans.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The selector rows of the forum screens: children wrap into rows, and a fold keeps the first rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutTest {

    private Activity activity;
    private FlowLayout flow;
    private final View[] chips = new View[5];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        flow = new FlowLayout(activity);
        for (int i = 0; i < chips.length; i++) {
            chips[i] = new View(activity);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(100, 40);
            lp.rightMargin = 10;
            flow.addView(chips[i], lp);
        }
        root.addView(flow, new FrameLayout.LayoutParams(250, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void childrenWrapIntoRowsThatFitTheWidth() {
        // 110 px each with the margin: two fit in 250 px, the third starts a new row.
        assertEquals(3, flow.getLinesize());
        assertEquals(Integer.valueOf(2), flow.rowViewCounts.get(0));
        assertEquals(Integer.valueOf(1), flow.rowViewCounts.get(2));
        assertEquals(110, chips[1].getLeft());
        assertEquals(0, chips[2].getLeft());
        assertEquals(40, chips[2].getTop());
        assertEquals(120, flow.getHeight());
    }

    @Test
    public void foldKeepsTheFirstRowsAndAddsTheFoldView() {
        View fold = new View(activity);
        flow.setFoldView(2, fold);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, flow.getChildCount());
        assertSame(chips[3], flow.getChildAt(3));
        assertSame(fold, flow.getChildAt(4));

        // Already within the rows: nothing is removed and no fold view is added.
        View second = new View(activity);
        flow.setFoldView(3, second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, flow.getChildCount());
    }
}
