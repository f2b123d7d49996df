/*
 * Volley request that yields the raw response body as a byte array at low priority.
 * parseNetworkResponse hands the body to parseBytes under a lock shared by every instance, so only
 * one body is parsed at a time. deliverResponse then passes the result to the listener if there is
 * one.
 */
package com.huawei.fans.forum.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

public class ByteArrayRequest extends Request<byte[]> {
	private final Response.Listener<byte[]> mListener;
	private final static int TIMEOUT_MS = 1000;  // 下载图片超时


	private final static int MAX_RETRIES = 2; // 最大重试次数
	private final static float BACKOFF_MULTIPLIER = 2f;
	private static final Object LOCK = new Object();


	public ByteArrayRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		// With Volley's DefaultRetryPolicy the timeout grows by itself times the multiplier on
		// each retry, so the attempts wait 1000 ms, then 3000, then 9000, over at most two
		// retries.
		setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULTIPLIER));
		mListener = listener;
	}

	@Override
	protected void deliverResponse(byte[] response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	@Override
	public Priority getPriority() {

		return Priority.LOW;
	}
	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		synchronized (LOCK) {
			try {
				return parseBytes(response);
			} catch (OutOfMemoryError e) {
				VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
				return Response.error(new ParseError(e));
			}
		}
	}
	public Response<byte[]> parseBytes(NetworkResponse response) {
		byte[] data = response.data;

		if (data == null) {
			return Response.error(new ParseError(response));
		} else {
			return Response.success(data,
					HttpHeaderParser.parseCacheHeaders(response));
		}

	}
}
