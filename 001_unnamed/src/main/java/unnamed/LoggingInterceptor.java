package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * Logs each request and its response through java.util.logging, as much as the level asks:
 * the request line and status (BASIC), plus headers (HEADERS), plus bodies (BODY).
 */
public class LoggingInterceptor implements Interceptor {

    public enum HttpLogLevel {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private HttpLogLevel printLevel = HttpLogLevel.NONE;
    private Level colorLevel = Level.INFO;

    public LoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setLevel(HttpLogLevel level) {
        printLevel = level;
    }

    public void setLogLevel(Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == HttpLogLevel.NONE) {
            return chain.proceed(request);
        }
        boolean headers = printLevel == HttpLogLevel.HEADERS || printLevel == HttpLogLevel.BODY;
        boolean bodies = printLevel == HttpLogLevel.BODY;
        logger.log(colorLevel, "--> " + request.method() + ' ' + request.url());
        if (headers) {
            logger.log(colorLevel, request.headers().toString());
        }
        if (bodies && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(colorLevel, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + ' ' + response.request().url() + " ("
                + (System.nanoTime() - start) / 1000000L + "ms)");
        if (headers) {
            logger.log(colorLevel, response.headers().toString());
        }
        if (bodies && response.body() != null) {
            logger.log(colorLevel, response.peekBody(1024L * 1024L).string());
        }
        return response;
    }
}
