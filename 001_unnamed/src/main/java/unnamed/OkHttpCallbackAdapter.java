/*
 * Adapts an OkHttp Callback for one HttpRequest2. Failures and responses of the call go to
 * ResponseDispatcher, together with the handler read from httpRequest2 at the moment each callback
 * runs.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OkHttpCallbackAdapter implements Callback {
    public final HttpRequest2 httpRequest2;

    public OkHttpCallbackAdapter(HttpRequest2 httpRequest2) {
        this.httpRequest2 = httpRequest2;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ResponseDispatcher.dispatchFailure(HttpRequest2.getHandler(httpRequest2), e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseDispatcher.dispatchResponse(HttpRequest2.getHandler(httpRequest2), response);
    }
}
