package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    static class Answer {
        int result;
        String msg;
    }
}
