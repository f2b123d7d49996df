package com.huawei.fans.fanspoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.huawei.fans.fanspoll.PollApp.launch;
import static com.huawei.fans.fanspoll.PollApp.list;
import static com.huawei.fans.fanspoll.PollApp.rowsIs;
import static com.huawei.fans.fanspoll.PollApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.huawei.fans.fanspoll.view.NetWorkRelativeLayout;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The polls plugin app from its start (the launcher activity, the manifest's application) against the
 * stub server, which lists the 25 polls of its data file.
 */
@RunWith(RobolectricTestRunner.class)
public class FansPollAppTest {
    /** The titles of the second and the eleventh poll (the first one is the banner, its picture only). */
    private static final String SECOND = "Best camera feature of the year";
    private static final String ELEVENTH = "Best place for the fan meetup";

    private StubServer server;
    private Context app;

    @Before
    public void pointAtStub() {
        server = StubServer.start();
        app = PollApp.app();
        PollApp.useServer(server.getBaseUrl());
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    public void browsesPollsPageByPage() throws Exception {
        PluginAppActivity activity = launch().get();
        final ListView list = list(activity);
        waitUntil("first page", rowsIs(list, 10));
        assertEquals(SECOND, title(list, 1));
        assertEquals("49", text(list, 1, R.id.vote_item_reply));
        waitUntil("pictures shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture(list, 0) != null && picture(list, 1) != null;
            }
        });

        pull(activity, PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil("second page appended", rowsIs(list, 20));
        assertEquals(SECOND, title(list, 1));
        assertEquals(ELEVENTH, title(list, 10));

        pull(activity, PullToRefreshBase.Mode.PULL_FROM_START);
        waitUntil("first page again", rowsIs(list, 10));
        assertEquals(SECOND, title(list, 1));
    }

    @Test
    public void saysNoMoreDataAtTheTotal() throws Exception {
        PluginAppActivity activity = launch().get();
        ListView list = list(activity);
        waitUntil("first page", rowsIs(list, 10));
        pull(activity, PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil("second page", rowsIs(list, 20));
        pull(activity, PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil("last page", rowsIs(list, 25));
        assertNull(ShadowToast.getTextOfLatestToast());

        pull(activity, PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil("the end", toastIs("No more data"));
        assertEquals(25, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void showsCachedPollsWhenTheServerIsGone() throws Exception {
        ActivityController<PluginAppActivity> first = launch();
        waitUntil("first page", rowsIs(list(first.get()), 10));
        first.pause().stop().destroy();

        server.stop();
        PluginAppActivity activity = launch().get();
        ListView list = list(activity);
        waitUntil("failure message", toastIs("Loading failed, please check the network"));
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals(SECOND, title(list, 1));
    }

    @Test
    public void hidesPicturesInNoPictureMode() throws Exception {
        app.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE).edit()
                .putBoolean("no_picture_module", true).commit();
        PluginAppActivity activity = launch().get();
        ListView list = list(activity);
        waitUntil("first page", rowsIs(list, 10));
        PollApp.idle(500);
        assertNull(picture(list, 0));
        assertNull(picture(list, 1));
    }

    @Test
    public void opensThePageOfAPoll() throws Exception {
        // The main app (part 001) declares the handler of this action.
        ComponentName web = new ComponentName("com.huawei.fans", "com.huawei.fans.activity.WebActivity");
        IntentFilter filter = new IntentFilter("android.intent.action.webactivity");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(web);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(web, filter);

        PluginAppActivity activity = launch().get();
        ListView list = list(activity);
        waitUntil("first page", rowsIs(list, 10));
        int position = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.webactivity", page.getAction());
        assertEquals(server.getBaseUrl() + "web/poll?id=1024", page.getStringExtra("url"));
        assertEquals("Vote", page.getStringExtra("title"));
    }

    /** A pull from the given end, as the pull-to-refresh view reports it to its listener. */
    private static void pull(PluginAppActivity activity, PullToRefreshBase.Mode end) {
        PollApp.refreshView(activity).setRefreshing(true, end);
    }

    /** The row of the index-th poll, as the list binds it. */
    private static View row(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(ListView list, int index, int id) {
        return String.valueOf(((TextView) row(list, index).findViewById(id)).getText());
    }

    private static String title(ListView list, int index) {
        return text(list, index, R.id.vote_item_title);
    }

    /** The picture that the index-th row shows, after the list has laid it out, or null. */
    private static Bitmap picture(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index - list.getFirstVisiblePosition();
        View row = list.getChildAt(position);
        NetWorkRelativeLayout image = (NetWorkRelativeLayout) row.findViewById(
                index == 0 ? R.id.activity_image : R.id.vote_img);
        for (int i = 0; i < image.getChildCount(); i++) {
            if (image.getChildAt(i) instanceof ImageView) {
                Drawable drawable = ((ImageView) image.getChildAt(i)).getDrawable();
                return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            }
        }
        return null;
    }

    private static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
