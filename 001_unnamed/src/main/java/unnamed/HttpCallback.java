/*
 * OkHttp callback that forwards each outcome of a call, an IOException or a Response, to
 * ResponseDispatcher together with the handler of the owning HttpRequest2.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpCallback implements Callback {
    public final HttpRequest2 owner;
    @Override
    public void onFailure(Call call, final IOException e) {
        ResponseDispatcher.dispatchFailure(HttpRequest2.getHandler(owner), e);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        ResponseDispatcher.dispatchResponse(HttpRequest2.getHandler(owner), response);
    }

    public HttpCallback(HttpRequest2 owner) {
        this.owner = owner;
    }
}
