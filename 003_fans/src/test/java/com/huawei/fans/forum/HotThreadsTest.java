package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.fans.forum.db.BlogInfoDBAdapter;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The hot thread list (id forum.alltopblog): the hot threads the forum stored, each opening its thread. */
@RunWith(RobolectricTestRunner.class)
public class HotThreadsTest {

    @Test
    public void showsTheStoredHotThreadsAndOpensOne() throws Exception {
        BlogInfoDBAdapter db = new BlogInfoDBAdapter(ForumApp.app());
        db.open();
        db.insertAll(Arrays.asList(
                BlogInfo.fromJson(new JSONObject("{\"tid\":7001,\"subject\":\"Battery lasts two days\",\"fid\":11}")),
                BlogInfo.fromJson(new JSONObject("{\"tid\":7002,\"subject\":\"Camera review\",\"fid\":11}"))));
        db.close();

        PluginAppActivity activity = ForumApp.open("forum.alltopblog", null).get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_hot_blog_list);
        // The titles follow a one-character placeholder that the tag icon covers.
        waitUntil("the hot threads", ReadThreadTest.shows(list, "1Battery lasts two days", "1Camera review"));

        int second = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(second), second, second);
        Intent next = ForumApp.nextStarted();
        assertEquals("forum.plate.blog.detail", next.getData().getHost().toLowerCase());
        assertEquals(7002, next.getIntExtra("tid", 0));
    }
}
