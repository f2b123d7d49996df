package com.huawei.fans.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.huawei.fans.pulltorefresh.constance.ResourceConstance;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    private Activity activity;
    /** The listener calls, in order: "down", "up" or "refresh". */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View view) {
        activity.setContentView(view);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** One finger moving from y0 to y1 in small steps, then lifted. */
    private static void swipe(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            float y = y0 + (y1 - y0) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, y1, 0));
        idle();
    }

    private PullToRefreshListView listView(int items, PullToRefreshBase.Mode mode) {
        PullToRefreshListView ptr = new PullToRefreshListView(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < items; i++) {
            rows.add("row " + i);
        }
        ptr.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        ptr.setMode(mode);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        show(ptr);
        return ptr;
    }

    private String headerLabel(PullToRefreshBase<?> ptr) {
        return ((TextView) ptr.findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    @Test
    public void pullDownFromTheTopRefreshesOnlyPastTheHeader() {
        PullToRefreshListView ptr = listView(40, PullToRefreshBase.Mode.BOTH);

        swipe(ptr, 50, 70);
        assertTrue(calls.isEmpty());
        assertFalse(ptr.isRefreshing());

        swipe(ptr, 50, 400);
        assertEquals("[down]", calls.toString());
        assertTrue(ptr.isRefreshing());
        // A refresh in progress is not started again by another pull.
        swipe(ptr, 50, 400);
        assertEquals(1, calls.size());
    }

    @Test
    public void pullUpAtTheEndLoadsMoreAndOtherEndsDoNothing() {
        PullToRefreshListView ptr = listView(3, PullToRefreshBase.Mode.PULL_FROM_END);
        swipe(ptr, 300, 50);
        assertEquals("[up]", calls.toString());
        ptr.onRefreshComplete();

        swipe(ptr, 50, 400);
        ptr.setMode(PullToRefreshBase.Mode.DISABLED);
        swipe(ptr, 300, 50);
        assertEquals("[up]", calls.toString());
    }

    @Test
    public void setRefreshingCallsTheListenerUntilTheRefreshCompletes() {
        PullToRefreshListView ptr = listView(40, PullToRefreshBase.Mode.BOTH);
        String pullLabel = headerLabel(ptr);

        ptr.setRefreshing(true);
        idle();
        assertTrue(ptr.isRefreshing());
        assertEquals(activity.getString(R.string.refreshing_progress_tip), headerLabel(ptr));
        ptr.setRefreshing(true);
        assertEquals("[down]", calls.toString());

        ptr.onRefreshComplete();
        idle();
        assertFalse(ptr.isRefreshing());
        assertEquals(pullLabel, headerLabel(ptr));
        ptr.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        assertEquals("[down, up]", calls.toString());
    }

    @Test
    public void listRowsStartAtPositionOne() {
        PullToRefreshListView ptr = listView(5, PullToRefreshBase.Mode.BOTH);
        final List<Integer> clicked = new ArrayList<Integer>();
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        ListView list = ptr.getRefreshableView();
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("[1]", clicked.toString());
        assertEquals("row 0", list.getItemAtPosition(1));
    }

    @Test
    public void lastItemVisibleIsToldWhenScrollingStopsAtTheEnd() {
        PullToRefreshListView ptr = listView(40, PullToRefreshBase.Mode.PULL_FROM_START);
        final int[] seen = new int[1];
        ptr.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                seen[0]++;
            }
        });
        swipe(ptr, 300, 200);
        assertEquals(0, seen[0]);

        ptr.getRefreshableView().setSelection(40);
        idle();
        swipe(ptr, 300, 200);
        assertEquals(1, seen[0]);
    }

    @Test
    public void upDownScrollViewLearnsWhereTheSwipeBegan() {
        PullToUpDownScrollView ptr = new PullToUpDownScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.addView(new View(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000));
        ptr.addView(content);
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        final List<Boolean> ups = new ArrayList<Boolean>();
        ptr.setOnScrollUpDownListener(new UpDownScrollView.OnScrollUpDownListener() {
            @Override
            public void onScrollUp(boolean up) {
                ups.add(up);
            }
        });
        show(ptr);

        swipe(ptr, 300, 100);
        assertEquals("[false]", ups.toString());
        assertTrue(ptr.getRefreshableView().getScrollY() > 0);
        swipe(ptr, 100, 200);
        assertEquals("[false, true]", ups.toString());
    }

    @Test
    public void webViewRefreshEndsWhenThePageHasLoaded() {
        PullToRefreshWebView ptr = new PullToRefreshWebView(activity);
        show(ptr);
        ptr.setRefreshing();
        assertTrue(ptr.isRefreshing());

        WebView webView = ptr.getRefreshableView();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void resetResourceIdStillReadsTheLayoutsPtrMode() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ptrMode, "3").build();
        ResourceConstance res = new ResourceConstance();
        res.resetResourceId(activity);

        TypedArray a = activity.obtainStyledAttributes(attrs, res.R_styleable_PullToRefresh);
        assertEquals(3, a.getInteger(res.R_styleable_PullToRefresh_ptrMode, 1));
        a.recycle();
    }
}
