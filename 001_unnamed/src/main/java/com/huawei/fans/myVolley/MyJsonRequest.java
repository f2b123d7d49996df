/*
 * Volley JSON request that sends a Cookie header, looked up on each request from the stored
 * context and host. Both constructors pass their arguments straight to JsonObjectRequest and keep
 * the context and host for getHeaders. The counter key is only stored here, for an owner that
 * tracks requests by it. The parsing and delivery overrides defer to the parent.
 */
package com.huawei.fans.myVolley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.huawei.fans.myVolley.utils.Commons;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyJsonRequest extends JsonObjectRequest {

    /**
     * Zero until setCounterKey is called; MyJsonRequestContainer sets it to the key under which it
     * tracks the request.
     */
    private int mCounterKey;
    private String mHost;
    private Context mContext;

    public MyJsonRequest(String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
            Context mContext, String mHost) {
        super(url, jsonRequest, listener, errorListener);
        this.mContext = mContext;
        this.mHost = mHost;
    }

    public MyJsonRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
            Context mContext, String mHost) {
        super(method, url, jsonRequest, listener, errorListener);
        this.mContext = mContext;
        this.mHost = mHost;
    }

    public int getCounterKey() {
        return mCounterKey;
    }

    public void setCounterKey(int key) {
        mCounterKey = key;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        super.deliverResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        String cookie = "";
        cookie = Commons.getLocalCookie(mContext, mHost);
        headers.put("Cookie", cookie);
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return super.parseNetworkResponse(response);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }
}
