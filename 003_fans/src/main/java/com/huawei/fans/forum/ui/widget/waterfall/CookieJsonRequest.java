/*
 * Sends a Volley JSON request that carries a Cookie header looked up for a host. The caller's
 * listeners receive the parsed JSON object response. The body comes only from the params map,
 * which is encoded as one JSON object, and the jsonRequest passed to the constructors is not used
 * as the body. The two constructors without params take the host from FansCommon.getServerUrl(),
 * and with an empty map they send an empty body.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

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

public class CookieJsonRequest extends JsonObjectRequest {

	/**
	 * Collects entries from the constructor and from addParams; a later entry with the same key
	 * replaces the earlier one.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
	private String host;
	private Context mContext;

	/**
	 * Copies the caller's entries into the map, so later changes to that map are not sent; a null
	 * params map makes putAll throw.
	 */
	public CookieJsonRequest(String url, Map<String, Object> params,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Context context, String host) {
		super(Method.POST, url, jsonRequest, listener, errorListener);
		mContext = context;
		this.host = host;
		this.params.putAll(params);
	}

	
	public CookieJsonRequest(int method, String url, Map<String, Object> params,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Context context, String host) {
		super(method, url, jsonRequest, listener, errorListener);
		mContext = context;
		this.host = host;
		this.params.putAll(params);
	}
	
	/**
	 * No params are given here, so the body stays empty unless addParams is called before the
	 * request is sent.
	 */
	public CookieJsonRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
			Context context) {
		super(url, jsonRequest, listener, errorListener);
		mContext = context;
		host = FansCommon.getServerUrl();
	}

	public CookieJsonRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
			Context context) {
		super(method, url, jsonRequest, listener, errorListener);
		mContext = context;
		host = FansCommon.getServerUrl();
	}
	
	@Override
	protected void deliverResponse(JSONObject response) {
		super.deliverResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie",Commons.getLocalCookie(mContext,host));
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

	public void addParams(Map<String, Object> params) {
		this.params.putAll(params);
	}

	@Override
	public byte[] getBody() {

		if (params != null && params.size() > 0) {
			return encodeParameters(params, getParamsEncoding());
		}
		return new byte[0];
	}

	// Sends the parameters as one JSON object in the request body.
	private byte[] encodeParameters(Map<String, Object> params,
			String paramsEncoding) {

		// Stays null if JSON building or string encoding fails, so the caller of getBody gets null
		// in those cases.
		byte[] bodyBytes = null;
		try {
			JSONObject param = new JSONObject();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Android's JSONObject.put drops a key whose value is null, so an entry such as
				// ("a", null) sends nothing; a non-finite double makes put throw JSONException.
				param.put(entry.getKey(), entry.getValue());
			}
			FansLog.v("encodeParameters param=" + param.toString());

			// Example: a map {"tid"=5} becomes the bytes of {"tid":5} in the request's params
			// encoding.
			bodyBytes = param.toString().getBytes(paramsEncoding);
		} catch (JSONException e) {
			FansLog.e(String.format(
					"Faild to contruct HttpsGenReqObj, because %s",
					e.getMessage()));
			return bodyBytes;
		} catch (UnsupportedEncodingException e) {
			FansLog.e(String.format(
					"Faild to contruct HttpsGenReqObj, because %s",
					e.getMessage()));
			return bodyBytes;
		}
		return bodyBytes;
	}

}
