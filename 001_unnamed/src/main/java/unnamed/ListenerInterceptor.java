/*
 * OkHttp interceptor that wraps every response body in a ProgressResponseBody keyed by the request
 * URL. It also keeps a shared registry mapping each URL to a callback: addListener stores a
 * callback and takeListener claims it once. The registry holds callbacks weakly, so a callback
 * that nothing else keeps alive can vanish before it is taken.
 */
package unnamed;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ListenerInterceptor implements Interceptor {

    public static Map<String, WeakReference<ImageLoadCallback>> listeners =
            Collections.synchronizedMap(new HashMap<String,
                    WeakReference<ImageLoadCallback>>());

    public static ImageLoadCallback takeListener(String url) {
        // remove both reads and drops the entry, so a second call for the same URL returns null.
        // Null also comes back when the referent has already been collected.
        WeakReference<ImageLoadCallback> listener = listeners.remove(url);
        return listener == null ? null : listener.get();
    }

    public static void removeListener(String url) {
        listeners.remove(url);
    }

    public static void addListener(String url, ImageLoadCallback listener) {
        if (listener == null) {
            return;
        }
        // A later addListener for the same URL replaces the earlier callback.
        listeners.put(url, new WeakReference<>(listener));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response.newBuilder()
                .body(new ProgressResponseBody(
                        request.url().toString(),
                        response.body()))
                .build();
    }

}
