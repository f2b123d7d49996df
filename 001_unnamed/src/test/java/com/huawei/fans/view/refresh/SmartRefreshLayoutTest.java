package com.huawei.fans.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.OnRefreshLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.RefreshState;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartRefreshLayoutTest {

    private Activity activity;
    private SmartRefreshLayout layout;
    private RecyclerView list;
    /** The listener calls, in order: "refresh" or "load". */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SmartRefreshLayout(activity);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows(30));
        layout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                calls.add("load");
            }
        });
        activity.setContentView(layout);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** One finger moving from y0 to y1 in small steps, then lifted. */
    private void swipe(float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            float y = y0 + (y1 - y0) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, y1, 0));
        idle();
    }

    private String headerText() {
        return ((TextView) layout.getRefreshHeader().getView().findViewById(1)).getText().toString();
    }

    @Test
    public void pullDownPastTheHeaderRefreshesAndFinishClosesIt() {
        swipe(100, 700);
        assertEquals("[refresh]", calls.toString());
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertTrue(layout.isRefreshing());

        layout.finishRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RefreshState.RefreshFinish, layout.getState());
        assertEquals("刷新完成", headerText());
        idle();
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    @Test
    public void aShortPullOrAPullWhileTheListIsScrolledDoesNotRefresh() {
        swipe(100, 130);
        assertEquals(RefreshState.None, layout.getState());
        list.scrollToPosition(10);
        idle();
        swipe(100, 700);
        assertEquals("[]", calls.toString());
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void scrollingToTheEndLoadsMoreOnceUntilFinished() {
        list.scrollBy(0, 100000);
        idle();
        assertEquals("[load]", calls.toString());
        assertTrue(layout.isLoading());
        list.scrollBy(0, 100);
        idle();
        assertEquals("[load]", calls.toString());
        layout.finishLoadMore();
        idle();
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void withoutAListenerAnAutoRefreshEndsByItself() {
        layout.setOnRefreshListener(null);
        assertTrue(layout.autoRefresh());
        idle();
        assertEquals(RefreshState.Refreshing, layout.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(RefreshState.None, layout.getState());
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
