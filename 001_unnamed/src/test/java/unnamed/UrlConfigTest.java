package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

/** The server address comes from the server_config setting; the hosts it names are trusted. */
@RunWith(RobolectricTestRunner.class)
public class UrlConfigTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void requestsGoToTheConfiguredServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("https://www.forum.example/huawei/apk/clientreq.php?interface=getpolllist",
                UrlConfig.buildUrl("getpolllist"));
        assertFalse(UrlUtils.isTrustedHost("127.0.0.1"));

        server = StubServer.start();
        context.getSharedPreferences("server_config", Context.MODE_PRIVATE).edit()
                .putString(UrlConfig.KEY_SERVER_URL, server.getBaseUrl()).commit();

        String url = UrlConfig.getPagedActionUrl("getpolllist", 10);
        assertEquals(server.getBaseUrl() + "huawei/apk/clientreq.php?interface=getpolllist&start=1&num=10", url);
        assertTrue(UrlUtils.isTrustedHost("127.0.0.1"));
        assertTrue(UrlUtils.isTrustedHost("www.forum.example"));

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            assertTrue(out.toString("UTF-8").contains("\"result\""));
        }
    }
}
