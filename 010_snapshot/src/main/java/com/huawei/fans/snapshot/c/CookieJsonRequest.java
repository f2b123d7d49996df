/*
 * Sends a Volley JSON request that carries the locally stored cookie for a host and puts a map of
 * parameters into the body as JSON. The constructors without a map take the host from
 * FansCommon.getServerUrl and start with an empty map. The map constructors take an explicit host
 * and copy the given entries, and the one without a method argument uses POST. addParams merges
 * more entries before sending, and getBody then encodes the map with the request's parameter
 * encoding instead of using the jsonRequest passed to the superclass.
 */
package com.huawei.fans.snapshot.c;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.utils.Commons;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieJsonRequest extends JsonObjectRequest{
	
	private Context mContext;
	
	private String host;
	
	/**
	 * Initialised here so that constructors without a map still leave an empty map; putAll copies
	 * entries, so later edits to the caller's map are not seen.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();

	public CookieJsonRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context) {
		super(url, jsonRequest, listener, errorListener);
		mContext = context;
		host = FansCommon.getServerUrl();
	}
	
	public CookieJsonRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context) {
		super(method, url, jsonRequest, listener, errorListener);
		mContext = context;
		host = FansCommon.getServerUrl();
	}
	
	public CookieJsonRequest(String url, Map<String, Object> params, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context, String host) {
		super(Method.POST, url, jsonRequest, listener, errorListener);
		mContext = context;
		this.host = host;
		this.params.putAll(params);
	}
	
	public CookieJsonRequest(int method, String url, Map<String, Object> params, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context, String host) {
		super(method, url, jsonRequest, listener, errorListener);
		mContext = context;
		this.host = host;
		this.params.putAll(params);
	}
	
	@Override
	protected void deliverResponse(JSONObject response) {
		super.deliverResponse(response);
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String,String>  headers = new HashMap<String,String>();
		String cookie = Commons.getLocalCookie(mContext, host);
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
	
	/**
	 * Entries must be added before Volley reads the body, because getBody encodes the map only at
	 * that point; a key that already exists is overwritten.
	 */
	public void addParams(Map<String, Object> params) {
		this.params.putAll(params);
	}
	
	@Override
	public byte[] getBody() {
		byte[] data  = null;
		if (params == null || params.size() <= 0) {
			data = new byte[]{};
		} else {
			data = encodeParameters(params, getParamsEncoding());
		}
		return data;
	}
	
	/**
	 * Puts each entry into one JSONObject and encodes its string form. On a JSON or encoding error
	 * it logs the failure and returns null, which getBody passes on unchanged.
	 */
	private byte[] encodeParameters(Map<String, Object> params, String paramsEncoding) {
		JSONObject param = null;
		try {
			param = new JSONObject();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				param.put(entry.getKey(), entry.getValue());
			}
			FansLog.v("encodeParameters param=" + param.toString());
			return param.toString().getBytes(paramsEncoding);
		} catch (JSONException e) {
			FansLog.e("Faild to contruct HttpsGenReqObj, because " + e.getMessage());;
		} catch (UnsupportedEncodingException e) {
			FansLog.e("Faild to contruct HttpsGenReqObj, because " + e.getMessage());;
		}

		return null;
	}
}
