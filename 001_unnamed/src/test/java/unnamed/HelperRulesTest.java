package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.widget.TabPagerView;
import com.huawei.tep.framework.plugin.utils.ReflectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/** Rules of the helpers that list pages and floors rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Test
    public void limitLinesKeepsTheFirstLines() {
        SpannableStringBuilder text = new SpannableStringBuilder("one\ntwo\nthree");
        assertEquals("one\ntwo", StringUtils.limitLines(text, 2).toString());
        assertEquals("one\ntwo\nthree", StringUtils.limitLines(text, 3).toString());
    }

    @Test
    public void listCacheRoundTripsAndDropsWhatDoesNotParse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CacheUtil.saveCache(context, "snapshot_project", "snapshot_tab", 2, "{\"result\":0,\"msg\":\"ok\"}");
        Answer answer = CacheUtil.readCache(context, "snapshot_project", "snapshot_tab", 2, Answer.class);
        assertEquals(0, answer.result);
        assertEquals("ok", answer.msg);
        assertNull(CacheUtil.readCache(context, "snapshot_project", "snapshot_tab", 1, Answer.class));

        CacheUtil.saveCache(context, "snapshot_project", "snapshot_tab", 3, "not json");
        assertNull(CacheUtil.readCache(context, "snapshot_project", "snapshot_tab", 3, Answer.class));
    }

    @Test
    public void numberIsTakenFromText() {
        assertEquals(12, HtmlUtils2.parseNumber("signed in 12 days"));
        assertEquals(0, HtmlUtils2.parseNumber(null));
    }

    @Test
    public void aTabPagerShowsThePagesItsAdapterLoads() {
        final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> pages = new ArrayList<>();
        TabPagerView pager = new TabPagerView(screen);
        screen.setContentView(pager);
        pager.setAdapter(new TabPagerView.BaseTabsAdapter(screen) {
            public void updateItems() { pages.add("page"); }
            public int getCount() { return pages.size(); }
            public TabPagerView.Holder createHolder(ViewGroup container, int position) {
                return new TabPagerView.Holder(0, screen, new View(screen)) { };
            }
            public void bindItem(ViewGroup container, int position, TabPagerView.Holder holder) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.viewPager.getChildCount());
    }

    @Test
    public void aWrittenStringReadsBack() throws Exception {
        ByteWriter writer = new ByteWriter().writeString("Hi \u4e2d\u6587");
        assertEquals("Hi \u4e2d\u6587", new DataInputStream(new ByteArrayInputStream(writer.data, 0, writer.length)).readUTF());
    }

    @Test
    public void aMethodIsCalledWithTheGivenValues() {
        assertEquals("abcd", ReflectUtil.callMethod("abc", "concat", new Class<?>[] {String.class}, new Object[] {"d"}));
    }

    @Test
    public void aToastAskedForOffTheMainThreadIsShown() throws Exception {
        final Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> ToastHelper.showText("saved"));
        worker.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(com.huawei.fans.R.id.message);
        assertEquals("saved", message.getText().toString());
    }

    static class Answer {
        int result;
        String msg;
    }
}
