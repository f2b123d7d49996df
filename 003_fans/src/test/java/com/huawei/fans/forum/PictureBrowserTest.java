package com.huawei.fans.forum;

import static com.huawei.fans.forum.ForumApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.forum.ui.widget.photoview.ZoomImageView;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * A thread's pictures in the picture browser (id forum.blog.picture.browser, as a thread opens
 * it): opened at the tapped picture, a tap shows the save menu, and Save puts the picture in the
 * gallery's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBrowserTest {
    private StubServer server;

    @Before
    public void pointAtStub() {
        server = StubServer.start();
        ForumApp.useServer(server.getBaseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopStub() {
        server.stop();
    }

    @Test
    public void savesTheShownPicture() throws Exception {
        ArrayList<String> pictures = new ArrayList<String>();
        pictures.add(server.getBaseUrl() + "img/harbour.png");
        pictures.add(server.getBaseUrl() + "img/lighthouse.png");
        Intent extras = new Intent().putStringArrayListExtra("pic_list", pictures).putExtra("pic_position", 1);
        PluginAppActivity activity = ForumApp.open("forum.blog.picture.browser", extras).get();
        final View root = activity.findViewById(android.R.id.primary);
        assertEquals("2/2", ((TextView) root.findViewById(R.id.indicator)).getText().toString());
        final View menu = root.findViewById(R.id.fl_image_save_menu_layout);
        assertEquals(View.GONE, menu.getVisibility());

        ViewPager pager = (ViewPager) root.findViewById(R.id.vp_blog_pic_browser);
        final ZoomImageView page = (ZoomImageView) pager.findViewWithTag(pictures.get(1));
        waitUntil("the picture loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getDrawable() != null;
            }
        });
        // A tap on the picture shows the save menu.
        page.getOnViewTapListener().onViewTap(page, 10, 10);
        assertEquals(View.VISIBLE, menu.getVisibility());

        root.findViewById(R.id.btn_save).performClick();
        final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "lighthouse.png");
        waitUntil("the picture saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved.length() > 0;
            }
        });
        assertTrue(saved.exists());
    }
}
