/*
 * Volley JSON object request that carries a device identifier given at construction and sends it
 * as an "imei" request header. Both constructors pass their other arguments unchanged to
 * JsonObjectRequest and only store the identifier. When an identifier is present, getHeaders
 * replaces Volley's default headers with a one-entry map.
 */
package com.huawei.fans.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XmlJsonObjectRequest extends JsonObjectRequest{
    
    /**
     * Null means no identifier header, and getHeaders then falls back to the parent's headers.
     */
    String mImei = null;
    
    public XmlJsonObjectRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String imei) {
        super(method, url, jsonRequest, listener, errorListener);
        mImei = imei;
    }

    public XmlJsonObjectRequest(String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String imei) {
        super(url, jsonRequest, listener, errorListener);
        mImei = imei;
    }

    /**
     * The only header sent is "imei". With a null identifier no header is added and an empty map is returned.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = null;
        if (mImei != null) {
            headers = new HashMap<String, String>();
            headers.put("imei", mImei);
        }
        return headers != null ? headers : super.getHeaders();
    }
}
