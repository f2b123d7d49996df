/*
 * OkHttp callback that forwards each call outcome to ResponseDispatcher together with the owning
 * request's handler: I/O failures go to dispatchFailure, received responses to dispatchResponse.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpRequestCallback implements Callback {
    public final HttpRequest2 request;

    public HttpRequestCallback(HttpRequest2 httpRequest2) {
        this.request = httpRequest2;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        // The handler is read when the callback fires, not when this object is created.
        ResponseDispatcher.dispatchFailure(HttpRequest2.getHandler(this.request), e);
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        ResponseDispatcher.dispatchResponse(HttpRequest2.getHandler(this.request), response);
    }
}
