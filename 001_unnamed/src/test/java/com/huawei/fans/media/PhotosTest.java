package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.bean.photograph.RecommendBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.photograph.activity.ActiveActivity;
import com.huawei.fans.module.photograph.fragment.SnapShotDiscoverFragment;
import com.huawei.fans.module.photograph.fragment.SnapShotProjectFragment;
import com.huawei.fans.module.photograph.fragment.SnapShotRecommendFragment;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;
import unnamed.JsonUtils;

/**
 * The photo community (the "snapshot" channel page): its recommended photos come first, and its
 * tabs hold the discover grid and the photo events; a photo opens its thread, a photo type lists its photos, an event
 * opens its thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
        MediaApp.consentGiven();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePhotoChannelShowsTheRecommendedPhotos() throws Exception {
        Intent channel = new Intent(MediaApp.app(), EmptyActivity.class).putExtra("id", "snapshot")
                .putExtra("title", "Photos");
        EmptyActivity screen = Robolectric.buildActivity(EmptyActivity.class, channel).setup().get();
        View root = screen.findViewById(android.R.id.content);
        waitUntil("the recommended photos", shows(root, "Morning fog over the lake"));
    }

    @Test
    public void theCachedPhotosShownOfflinePutTheEventPhotoFirst() {
        RecommendBean cached = JsonUtils.parseJson("{\"result\":\"0000\",\"activity_list\":["
                + photo(2050, "Lanterns for the photo event") + "],\"list\":[" + photo(2040, "Morning fog over the lake") + "]}",
                RecommendBean.class);
        List<ParseRecommenBean> photos = SnapShotRecommendFragment.newInstance("recommend", 0).parseRecommend(cached);
        assertEquals("Lanterns for the photo event", photos.get(0).getSubject());
        assertEquals("Morning fog over the lake", photos.get(1).getSubject());
    }

    private static String photo(int tid, String subject) {
        return "{\"tid\":\"" + tid + "\",\"subject\":\"" + subject + "\",\"width\":\"600\",\"height\":\"800\"}";
    }

    @Test
    public void theDiscoverAndEventTabsLeadToATypeAndAnEvent() throws Exception {
        Intent channel = new Intent(MediaApp.app(), EmptyActivity.class).putExtra("id", "snapshot");
        EmptyActivity screen = Robolectric.buildActivity(EmptyActivity.class, channel).setup().get();
        View root = screen.findViewById(android.R.id.content);
        SmartTabLayout tabs = screen.findViewById(R.id.viewpagertab);
        tabs.getTabAt(1).performClick();
        waitUntil("the discover grid", shows(root, "Street food at night"));
        findText(root, "Street food at night").performClick();
        BlogDetailsActivity photo = Robolectric.buildActivity(BlogDetailsActivity.class, MediaApp.nextStarted(screen))
                .setup().get();
        waitUntil("the photo's thread", shows(photo.findViewById(android.R.id.content), "Street food at night"));

        tabs.getTabAt(2).performClick();
        waitUntil("the photo events", shows(root, "Summer light contest", "Food"));
        ViewGroup events = screen.findViewById(R.id.recycler);
        events.getChildAt(events.getChildCount() - 1).performClick();
        Intent event = MediaApp.nextStarted(screen);
        assertEquals(BlogDetailsActivity.class.getName(), event.getComponent().getClassName());

        findText(root, "Food").performClick();
        Intent type = MediaApp.nextStarted(screen);
        assertEquals(ActiveActivity.class.getName(), type.getComponent().getClassName());
        ActiveActivity food = Robolectric.buildActivity(ActiveActivity.class, type).setup().get();
        View photos = food.findViewById(android.R.id.content);
        waitUntil("the food photos", shows(photos, "Street food at night"));
        assertFalse(MediaApp.texts(photos).contains("Morning fog over the lake"));
    }

    @Test
    public void aFailedRefreshAfterMoreDiscoveredPhotosFallsBackOnTheFirstPage() throws Exception {
        EmptyActivity screen = Robolectric.buildActivity(EmptyActivity.class,
                new Intent(MediaApp.app(), EmptyActivity.class).putExtra("id", "snapshot")).setup().get();
        ((SmartTabLayout) screen.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        waitUntil("the discover grid", shows(screen.findViewById(android.R.id.content), "Street food at night"));
        final SnapShotDiscoverFragment discover = fragment(screen.getSupportFragmentManager().getFragments(),
                SnapShotDiscoverFragment.class);
        SnapShotDiscoverFragment.callRequestData(discover, false);
        waitUntil("more photos", () -> discover.mList.size() == 40);

        server.stop();
        SnapShotDiscoverFragment.callRequestData(discover, true);
        waitUntil("the failure", MediaApp.toast(screen.getString(R.string.load_photolist_error)));
        assertEquals("Morning fog over the lake", discover.mList.get(0).getSubject());
    }

    @Test
    public void aFailedRefreshAfterMoreEventsFallsBackOnTheFirstPage() throws Exception {
        EmptyActivity screen = Robolectric.buildActivity(EmptyActivity.class,
                new Intent(MediaApp.app(), EmptyActivity.class).putExtra("id", "snapshot")).setup().get();
        ((SmartTabLayout) screen.findViewById(R.id.viewpagertab)).getTabAt(2).performClick();
        waitUntil("the photo events", shows(screen.findViewById(android.R.id.content), "Summer light contest"));
        final SnapShotProjectFragment events = fragment(screen.getSupportFragmentManager().getFragments(),
                SnapShotProjectFragment.class);
        SnapShotProjectFragment.requestDataOf(events, false);
        waitUntil("more events", () -> events.activeList.size() == 12);

        server.stop();
        SnapShotProjectFragment.requestDataOf(events, true);
        waitUntil("the failure", MediaApp.toast(screen.getString(R.string.load_photolist_error)));
        assertEquals(10, events.activeList.size());
        assertEquals("Summer light contest", events.activeList.get(0).getTitle());
    }

    /** The first fragment of the type among these fragments and the fragments they hold. */
    private static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view a user taps to choose the shown text: the text or the first clickable view holding it. */
    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
