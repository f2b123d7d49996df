/*
 * Builds JSON requests, queues them on MyVolley's queue, and keeps the ones asked to be held in a
 * SparseArray keyed by a counter, so cancelAllRequest can cancel them together. createRequest
 * wraps the caller's listeners in a ListenerWraper carrying the request's key. When a response or
 * error arrives, the wrapper first drops the request from the array and then forwards the result.
 * The enqueue methods differ only in body and retry policy, and every array access is synchronized
 * on the array.
 */
package com.huawei.fans.forum.request;

import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.util.SparseArray;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.huawei.fans.myVolley.MyJsonRequest;
import com.huawei.fans.myVolley.MyVolley;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责统一处理包含JsonRequest请求的资源释放&回收
 *
 */
public class MyJsonRequestContainer {

	/**
	 * Holds only requests created with holdResponse true; entries leave when they finish or on
	 * cancelAllRequest.
	 */
	private SparseArray<MyJsonRequest> mRequests = new SparseArray<MyJsonRequest>(10);
	/**
	 * Keys start at 0 and rise by one for each created request, whether it is held or not.
	 */
	private final AtomicInteger mCounter = new AtomicInteger(0);

	public MyJsonRequestContainer() {

	}

	public class ListenerWraper implements Listener<JSONObject>, ErrorListener, FinishCallback {
		private int mRequestCounterKey;
		private Listener<JSONObject> mInnerListener;
		private ErrorListener mInnerErrorListener;

		public ListenerWraper(int counterKey, Listener<JSONObject> listener, ErrorListener errorListener) {
			mRequestCounterKey = counterKey;
			mInnerListener = listener;
			mInnerErrorListener = errorListener;
		}

		@Override
		public void onErrorResponse(VolleyError arg0) {
			onFinish();
			if (mInnerErrorListener != null) {
				mInnerErrorListener.onErrorResponse(arg0);
			}
		}

		@Override
		public void onResponse(JSONObject response) {
			onFinish();
			if (mInnerListener != null) {
				mInnerListener.onResponse(response);
			}
		}

		@Override
		public void onFinish() {
			synchronized (mRequests) {
				mRequests.remove(mRequestCounterKey);
			}
		}
	}

	public interface FinishCallback {
		void onFinish();
	}

	public void cancelAllRequest() {
		synchronized (mRequests) {
			if (mRequests.size() > 0) {
				int count = mRequests.size();
				// Volley delivers no callback for a cancelled request, so the wrappers will not
				// remove these entries, and the array is cleared here instead.
				for (int i = 0; i < count; i++) {
					mRequests.valueAt(i).cancel();
				}
				mRequests.clear();
			}
		}
	}

	public MyJsonRequest createRequest(Context context, String url, Map<String, Object> params,
			Listener<JSONObject> listener, ErrorListener errorListener, boolean holdResponse) {
		JSONObject paramsJson = null;
		paramsJson = encodeJsonRequestParameters(params);

		int requestCounterKey = mCounter.getAndIncrement();

		ListenerWraper listenerWraper = new ListenerWraper(requestCounterKey, listener, errorListener);
		// JsonObjectRequest picks POST when the body is non-null and GET when it is null.
		MyJsonRequest request = new MyJsonRequest(url, paramsJson, listenerWraper, listenerWraper, context,
				CommonUtils.getHost());

		request.setCounterKey(requestCounterKey);

		// A body exists only when params encode to a non-null object; such requests get a 10
		// second timeout and no retry, while requests without a body keep Volley's default policy.
		if (paramsJson != null) {
			request.setRetryPolicy(new DefaultRetryPolicy(10000,
					0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		}

		if (holdResponse) {
			synchronized (mRequests) {
				mRequests.put(request.getCounterKey(), request);
			}
		}

		return request;
	}

	public MyJsonRequest enqueueRequest(String url, Context context, Listener<JSONObject> listener,
			ErrorListener errorListener, boolean holdResponse) {

		RequestQueue queue = MyVolley.getRequestQueue();

		MyJsonRequest request = createRequest(context, url, null, listener, errorListener, holdResponse);

		queue.add(request);
		return request;
	}

	public MyJsonRequest enqueueRetryRequest(String url, Context context, Listener<JSONObject> listener,
			ErrorListener errorListener, boolean holdResponse) {

		RequestQueue queue = MyVolley.getRequestQueue();

		MyJsonRequest request = createRequest(context, url, null, listener, errorListener, holdResponse);

		request.setRetryPolicy(new DefaultRetryPolicy(10000,
				0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		queue.add(request);
		return request;
	}

	public MyJsonRequest enqueueRequestWithParams(String url, Map<String, Object> params, Context context,
			Listener<JSONObject> listener, ErrorListener errorListener, boolean holdResponse) {

		RequestQueue queue = MyVolley.getRequestQueue();

		MyJsonRequest request = createRequest(context, url, params, listener, errorListener, holdResponse);

		queue.add(request);
		return request;
	}

	/**
	 * Copies each entry into a JSONObject. A null or empty map gives null, and a JSONException
	 * from any put discards the whole object, so the request then goes out as a GET with no body.
	 */
	public static JSONObject encodeJsonRequestParameters(Map<String, Object> params) {
		if (params == null || params.isEmpty()) {
			return null;
		}

		JSONObject paramJson = null;
		try {
			paramJson = new JSONObject();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				paramJson.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException ex) {
			paramJson = null;
		}

		return paramJson;
	}
}
