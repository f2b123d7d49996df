package com.huawei.fans.fansfirstpage.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The start of the first-page plugin app: launches it under Robolectric against the stub server and
 * prints what its first screen shows. Run it with
 * {@code mvn -B -pl 005_fansfirstpage -am test -Dtest=FirstPageStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstPageStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            FirstPageRun.useServer(server.getBaseUrl());
            PluginAppActivity activity = FirstPageRun.launch().get();
            final FansFirstPageFragment page = FirstPageRun.page(activity);
            FirstPageRun.waitUntil("the first page", new Callable<Boolean>() {
                public Boolean call() {
                    return page.subjectList.getAdapter() != null && page.subjectList.getAdapter().getCount() > 0
                            && page.indicatorLayout.getChildCount() > 0;
                }
            });
            System.out.println("== the first screen of the first-page app (server " + server.getBaseUrl() + ")");
            System.out.println("[banner of " + page.advertisementItems.size() + ": "
                    + page.advertisementItems.get(0).getTitle() + ", ...]");
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** Prints the texts shown on the screen, in layout order. */
    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
