package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.click;
import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.media.MediaApp;
import com.huawei.fans.bean.photograph.BlogInfo;
import com.huawei.fans.bean.photograph.HistorySearchTextInfo;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.module.photograph.db.HistorySearchDBAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;

/**
 * J10: the search screen offers the hot words; a search shows the matching plates and threads (a thread's icon before
 * its title), a thread opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = ForumApp.start(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSearchShowsMatchingPlatesAndThreads() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(MediaApp.app(), SearchActivity.class)).setup().get();
        View page = search.getWindow().getDecorView();
        waitUntil("the hot words", shows(page, "battery", "camera", "launcher"));

        ((EditText) search.findViewById(R.id.et_seach_text)).setText("Mate");
        search.findViewById(R.id.iv_search).performClick();
        waitUntil("the results", shows(page, "Mate series", "Mate 9", "Mate 9 still going strong"));
        ArrayList<View> title = new ArrayList<View>();
        search.findViewById(R.id.lv_search_result).findViewsWithText(title, "still going strong", View.FIND_VIEWS_WITH_TEXT);
        waitUntil("the thread's icon", () -> ((TextView) title.get(0)).getCompoundDrawablesRelative()[0] != null);

        click(search.findViewById(R.id.lv_search_result), "Mate 9 still going strong");
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aFoundThreadPassedOnInABundleKeepsAllItsFields() throws Exception {
        BlogInfo found = BlogInfo.parseBlogInfo(new JSONObject("{\"tid\":5004,\"subject\":\"Mate 9 still going strong\","
                + "\"displayorder\":2,\"special\":\"1\",\"heats\":3,\"digest\":1,\"isheyshow\":1,\"stamp\":\"4\","
                + "\"iconurl\":\"http://h/i.png\",\"attachimg\":[{\"aid\":7,\"thumb\":\"http://h/t.png\",\"attachment\":\"http://h/o.png\"}]}"));
        Bundle out = new Bundle();
        out.putParcelable("blog", found);
        Parcel parcel = Parcel.obtain();
        out.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle in = parcel.readBundle(BlogInfo.class.getClassLoader());
        BlogInfo back = in.getParcelable("blog");
        assertEquals(2, back.getDisplayOrder());
        assertEquals("1", back.getSpecial());
        assertEquals(3, back.getHotLevel());
        assertEquals(1, back.getDigest());
        assertEquals(1, back.getIsheyshow());
        assertEquals("4", back.getStamp());
        assertEquals("http://h/i.png", back.getIconUrl());
        assertEquals("http://h/o.png", back.getPicAttachmentList().get(0).getOriginalUrl());
        assertEquals(7, back.getPicAttachmentList().get(0).getAid());
    }

    @Test
    public void aWordTypedAfterABlankSearchIsFound() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(MediaApp.app(), SearchActivity.class)).setup().get();
        search.findViewById(R.id.iv_search).performClick();
        waitUntil("the blank search's tip",
                MediaApp.toast(search.getString(R.string.no_relative_suggestion_change_check_spelling)));
        // The search button takes one tap in 0.8 s (by the wall clock), as a word takes longer to type.
        Thread.sleep(900);
        ((EditText) search.findViewById(R.id.et_seach_text)).setText("Mate");
        search.findViewById(R.id.iv_search).performClick();
        waitUntil("the results", shows(search.getWindow().getDecorView(), "Mate 9 still going strong"));
    }

    @Test
    public void thePlatePageSearchesWithinThePlate() throws Exception {
        // "phone" is also in "A month with my new phone", a thread of another plate.
        View page = searchInPlate("phone");
        waitUntil("the plate's match", shows(page, "Battery lasts two days"));
        assertFalse(MediaApp.texts(page).contains("A month with my new phone"));
    }

    @Test
    public void aPlateSearchThatAlsoMatchesMembersShowsThePlateThreads() throws Exception {
        // "da" is in "Battery lasts two days" and in the member name "fan_dan".
        waitUntil("the plate's match", shows(searchInPlate("da"), "Battery lasts two days"));
    }

    /** Plate 11's search row, tapped, and the word searched: the search screen. */
    private static View searchInPlate(String word) throws Exception {
        ForumPlateDetailsActivity plate = Robolectric.buildActivity(ForumPlateDetailsActivity.class,
                ForumPlateDetailsActivity.createIntent(11, "Mate series")).setup().get();
        View platePage = plate.findViewById(android.R.id.content);
        waitUntil("the plate's search row", shows(platePage, plate.getString(R.string.msg_search_plates_hint)));
        click(platePage, plate.getString(R.string.msg_search_plates_hint));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(plate).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_seach_text)).setText(word);
        search.findViewById(R.id.iv_search).performClick();
        return search.getWindow().getDecorView();
    }

    @Test
    public void theHistoryKeepsTheTenLatestWordsUntilCleared() throws Exception {
        HistorySearchDBAdapter earlier = new HistorySearchDBAdapter(MediaApp.app());
        earlier.open();
        for (int i = 1; i <= 10; i++) {
            earlier.insert(new HistorySearchTextInfo("word" + i, i));
        }
        earlier.close();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(MediaApp.app(), SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_seach_text)).setText("camera");
        search.findViewById(R.id.iv_search).performClick();
        waitUntil("the results", shows(search.getWindow().getDecorView(), "Camera review"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class,
                new Intent(MediaApp.app(), SearchActivity.class)).setup().get();
        View history = again.findViewById(R.id.ll_search_history_container);
        waitUntil("the history", shows(history, "camera", "word10", "word2"));
        assertFalse(MediaApp.texts(history).contains("word1"));
        again.findViewById(R.id.tv_clear_history).performClick();
        assertFalse(history.isShown());
        earlier.open();
        assertTrue(earlier.queryAll().isEmpty());
        earlier.close();
    }
}
