package com.huawei.fans.fansfirstpage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.huawei.fans.fansfirstpage.R;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The quick entries of the first page: the plugin grid and the search box. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageEntriesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        FirstPageRun.useServer(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app's plugin list, as the plugin manager writes it. */
    private void writePluginList() throws Exception {
        String file = "<file version=\"1.0\" url=\"\" md5=\"0\" releases=\"abstract:%s detail:more\"/>";
        String xml = "<fansplugins version=\"1\" updateinterval=\"180000\">"
                + "<fragmentplugin id=\"fanspoll\" name=\"Polls\" icon=\"\" type=\"1\" pressicon=\"\" position=\"5\""
                + " forceposition=\"-1\" emuiversion=\"emui_*\" function=\"1\">" + String.format(file, "Vote")
                + "</fragmentplugin>"
                + "<webplugin id=\"club\" name=\"Fan club\" icon=\"\" type=\"2\" pressicon=\"\" position=\"6\""
                + " forceposition=\"-1\" emuiversion=\"emui_*\" urlpath=\"" + server.getBaseUrl() + "web/club\">"
                + String.format(file, "Meet") + "</webplugin>"
                + "</fansplugins>";
        FileOutputStream out = new FileOutputStream(new File(FirstPageRun.app().getDir("plugin", 0), "plugins.xml"));
        out.write(xml.getBytes(StandardCharsets.UTF_8));
        out.close();
    }

    @Test
    public void theGridOpensAWebPluginAndSendsAMissingPluginToThePluginManager() throws Exception {
        writePluginList();
        FirstPageRun.installHandler("huawei.intent.action.webactivity", "com.huawei.fans.activity.WebActivity");
        FirstPageRun.installHandler("huawei.intent.action.appmanagementactivity",
                "com.huawei.fans.activity.AppManagementActivity");
        PluginAppActivity activity = FirstPageRun.launch().get();
        GridView grid = (GridView) activity.findViewById(R.id.firstpage_gridView);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("huawei.intent.action.webactivity", web.getAction());
        assertEquals(server.getBaseUrl() + "web/club", web.getStringExtra("url"));
        assertEquals("Fan club", web.getStringExtra("title"));

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent manager = shadowOf(activity).getNextStartedActivity();
        assertEquals("huawei.intent.action.appmanagementactivity", manager.getAction());
        assertEquals("fanspoll", manager.getStringExtra("pluginid"));
    }

    @Test
    public void theSearchBoxOpensTheForumSearch() throws Exception {
        PluginAppActivity activity = FirstPageRun.launch().get();
        activity.findViewById(R.id.et_seach_text).performClick();
        assertEquals("forum.search", shadowOf(activity).getNextStartedActivity().getData().getHost());
    }
}
