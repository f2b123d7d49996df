package com.huawei.fans.heyshow.http;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.heyshow.callback.RequestCallback;
import com.huawei.fans.myVolley.MyStringRequest;
import com.huawei.fans.myVolley.MyVolley;

import java.util.Map;

/**
 * Sends GET requests on the app's Volley queue (MyVolley.init must have run) with the forum
 * cookies; the answer goes to the callback on the main thread.
 */
public class HttpHelper {

    /** The params are added to the query of url. */
    public static void request(Context context, String url, RequestParams params,
            final RequestCallback callback) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> param : params.params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        MyVolley.getRequestQueue().add(new MyStringRequest(Request.Method.GET, builder.build().toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(error);
                    }
                }, context, FansCommon.getServerUrl()));
    }
}
