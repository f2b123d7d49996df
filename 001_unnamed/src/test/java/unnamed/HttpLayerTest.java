package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The HTTP layer as HwFansApplication sets it up, against the stub server: callbacks on the main
 * thread, HTTP errors, and the cache modes that answer from the cache table.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private StubServer server;
    private String polls;

    /** What a callback was told, in order. */
    private static class Recorder extends TypedCallback<String> {
        final List<String> calls = new ArrayList<>();
        String body;
        int code;
        boolean onMainThread = true;
        boolean finished;

        private void note(String call) {
            calls.add(call);
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onSuccess(HttpResult<String> result) {
            note("success");
            body = result.body();
        }

        @Override
        public void onCacheSuccess(HttpResult<String> result) {
            note("cache");
            body = result.body();
        }

        @Override
        public void onError(HttpResult<String> result) {
            note("error");
            code = result.code();
        }

        @Override
        public void onFinish() {
            note("finish");
            finished = true;
        }
    }

    @Before
    public void setUp() {
        server = StubServer.start();
        polls = server.getBaseUrl() + "huawei/apk/clientreq.php?interface=getpolllist";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 500 && !recorder.finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", recorder.finished);
    }

    @Test
    public void aGetIsAnsweredOnTheMainThread() throws Exception {
        Recorder recorder = new Recorder();
        HttpRequest2.get(polls).tag(this).execute(recorder);
        await(recorder);
        assertEquals("[success, finish]", recorder.calls.toString());
        assertTrue(recorder.body, recorder.body.contains("\"result\":0"));
        assertTrue(recorder.onMainThread);
    }

    @Test
    public void aMissingPageIsAnError() throws Exception {
        Recorder recorder = new Recorder();
        HttpRequest2.get(server.getBaseUrl() + "nothing/here").tag(this).execute(recorder);
        await(recorder);
        assertEquals("[error, finish]", recorder.calls.toString());
        assertEquals(404, recorder.code);
        assertNull(recorder.body);
    }

    @Test
    public void aDownloadThatFailsIsAnError() throws Exception {
        final List<Exception> errors = new ArrayList<>();
        StringResponseCallback callback = new StringResponseCallback() {
            public void onError(Exception exception) { errors.add(exception); }
            public void onResponse(String response) { }
        };
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        HttpRequest2.getInstance().downloadFile(polls, new File(cache, "no/such/dir/polls.json"), callback);
        awaitErrors(errors, 1); // the file cannot be written

        server.stop();
        server = null;
        HttpRequest2.getInstance().downloadFile(polls, new File(cache, "polls.json"), callback);
        awaitErrors(errors, 2); // the server is gone
    }

    private static void awaitErrors(List<Exception> errors, int count) throws InterruptedException {
        for (int i = 0; i < 500 && errors.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, errors.size());
    }

    @Test
    public void whenTheServerIsGoneTheCachedReplyIsGiven() throws Exception {
        Recorder first = new Recorder();
        HttpRequest2.get(polls).setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).setCacheKey("polls").execute(first);
        await(first);
        assertEquals("[success, finish]", first.calls.toString());

        server.stop();
        server = null;
        Recorder second = new Recorder();
        HttpRequest2.get(polls).setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).setCacheKey("polls").execute(second);
        await(second);
        assertEquals("[cache, finish]", second.calls.toString());
        assertEquals(first.body, second.body);

        // Without the cache mode the failure is reported as it is.
        Recorder third = new Recorder();
        HttpRequest2.get(polls).setCacheKey("polls").execute(third);
        await(third);
        assertEquals("[error, finish]", third.calls.toString());
    }
}
