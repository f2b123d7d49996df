// Stand-in for the app server (a stub for tests and local runs): the HTTP server on localhost.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app server replacement: a JDK HttpServer on 127.0.0.1 at a free port.
 * <ul>
 * <li>{@code <base>huawei/apk/clientreq.php?...&interface=NAME&...} and {@code <base>clientreq.php?interface=NAME...}
 * (any path ending in clientreq.php; parameters from the query and a url-encoded POST body) go to the
 * {@link Registry} handler of NAME; unknown names get {"result":1,"msg":"unknown interface"}.</li>
 * <li>{@code <base>emuiAuth.php} is the forum's sign-in page ({@link UserHandler#login}): it sets the login cookie.
 * {@code <base>member.php} is the same page for the main app; it goes on to {@code <base>index.php}.</li>
 * <li>{@code <base>img/ANY} serves a small solid-colour PNG.</li>
 * <li>{@code <base>files/NAME} serves a small file of that name (a thread's attached file).</li>
 * <li>{@code <base>web/poll?id=N} serves a small HTML page of poll N.</li>
 * <li>{@code <base>web/activity?id=N} serves a small HTML page of event N.</li>
 * <li>{@code <base>web/ad?id=N} serves the page the splash ad N links to.</li>
 * <li>{@code <base>web/exchange} serves the petal exchange's rules page.</li>
 * <li>{@code <base>huawei/webview/viewthread.php?tid=N} serves the web page of thread N (the forum plugin's web
 * thread page).</li>
 * </ul>
 * Use: {@code StubServer s = StubServer.start(); String base = s.getBaseUrl(); ... s.stop();}
 */
public final class StubServer {
    private static StubServer current;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Registry registry = new Registry();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
    }

    /** Starts the server, or returns the one already running. */
    public static synchronized StubServer start() {
        if (current == null) {
            try {
                current = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return current;
    }

    /** Stops this server; the next {@link #start()} makes a new one (new port, data as in the files). */
    public void stop() {
        synchronized (StubServer.class) {
            if (current == this) {
                current = null;
            }
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** E.g. "http://127.0.0.1:PORT/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The handlers of this server, e.g. {@code getRegistry().find(PollHandler.class)}. */
    public Registry getRegistry() {
        return registry;
    }

    public static void main(String[] args) {
        System.out.println(start().getBaseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> params = Request.newParams();
        Request.parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // A multipart body (a file upload) is kept byte for byte, one char a byte.
        String body = readBody(ex, type != null && type.startsWith("multipart/")
                ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        if (!body.isEmpty() && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            Request.parseForm(body, params);
        }
        if (body.startsWith("{") && type != null && (type.startsWith("application/json")
                || type.startsWith("text/plain"))) { // the main app posts its JSON maps as plain text
            // A JSON object body (e.g. Volley's JsonObjectRequest): its top-level values count as parameters.
            Object json = Json.parse(body);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        Request req = new Request(host != null ? "http://" + host + "/" : getBaseUrl(), params, body);
        req.cookieHeader = ex.getRequestHeaders().getFirst("Cookie");

        if (path.endsWith("clientreq.php")) {
            ApiHandler h = registry.get(req.iface());
            Object reply = h == null ? Registry.unknown() : h.handle(req);
            send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("emuiAuth.php")) {
            UserHandler users = registry.find(UserHandler.class);
            Page page = users.login(req);
            for (Map.Entry<String, String> h : page.headers.entrySet()) {
                ex.getResponseHeaders().add(h.getKey(), h.getValue());
            }
            send(ex, page.status, "text/html; charset=utf-8", page.html.getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("member.php")) {
            // The main app's web sign-in page: a sign-in goes on to index.php, where the app takes the cookie.
            UserHandler users = registry.find(UserHandler.class);
            Page page = users.login(req, "member.php", req.url("index.php"));
            for (Map.Entry<String, String> h : page.headers.entrySet()) {
                ex.getResponseHeaders().add(h.getKey(), h.getValue());
            }
            send(ex, page.status, "text/html; charset=utf-8", page.html.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/web/signedin") || path.equals("/index.php")) {
            send(ex, 200, "text/html; charset=utf-8",
                    "<html><body>Signed in</body></html>".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", Png.solid(48, 0x808080 ^ (path.hashCode() & 0x7f7f7f)));
        } else if (path.startsWith("/files/")) {
            send(ex, 200, "application/octet-stream", ("file " + path.substring(7) + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/web/poll")) {
            PollHandler polls = registry.find(PollHandler.class);
            sendPage(ex, polls == null ? null : polls.page(req.intParam("id", -1)), "poll");
        } else if (path.equals("/web/ad")) {
            HomeHandler home = registry.find(HomeHandler.class);
            sendPage(ex, home == null ? null : home.page(req.intParam("id", -1)), "ad");
        } else if (path.equals("/web/activity")) {
            ActivityHandler events = registry.find(ActivityHandler.class);
            sendPage(ex, events == null ? null : events.page(req.intParam("id", -1)), "activity");
        } else if (path.equals("/web/exchange")) {
            sendPage(ex, registry.find(UserHandler.class).mine.page(), "exchange");
        } else if (path.equals("/huawei/webview/viewthread.php")) {
            ForumHandler forum = registry.find(ForumHandler.class);
            sendPage(ex, forum == null ? null : forum.page(req.intParam("tid", -1)), "thread");
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String readBody(HttpExchange ex, java.nio.charset.Charset charset) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), charset);
    }

    /** The web page a handler made, or 404 "no such WHAT" where it made none. */
    private static void sendPage(HttpExchange ex, String page, String what) throws IOException {
        if (page == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such " + what).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length);
        if (!head) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }
}
