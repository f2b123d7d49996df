package com.huawei.fans.myVolley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.huawei.fans.myVolley.utils.Commons;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * String request that carries the container's counter key, sends the stored cookie for its host
 * and, when given one, the request string as its body.
 */
public class MyStringRequest extends StringRequest {

    private int mCounterKey;
    private String mHost;
    private Context mContext;
    private String mRequestBody;

    public MyStringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, Context context, String host) {
        this(method, url, null, listener, errorListener, context, host);
    }

    public MyStringRequest(int method, String url, String requestBody, Response.Listener<String> listener,
            Response.ErrorListener errorListener, Context context, String host) {
        super(method, url, listener, errorListener);
        mRequestBody = requestBody;
        mContext = context;
        mHost = host;
    }

    public int getCounterKey() {
        return mCounterKey;
    }

    public void setCounterKey(int key) {
        mCounterKey = key;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", Commons.getLocalCookie(mContext, mHost));
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mRequestBody == null) {
            return super.getBody();
        }
        try {
            return mRequestBody.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            return mRequestBody.getBytes();
        }
    }
}
