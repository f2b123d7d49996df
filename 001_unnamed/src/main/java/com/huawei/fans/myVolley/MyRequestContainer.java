/*
 * Builds Volley JSON and string requests, adds them to the shared `MyVolley` queue, and can track
 * them for bulk cancellation. Each request gets a unique counter key and a `ListenerWraper`, which
 * acts as both its success and error listener. That wrapper drops the key from
 * `mRequestSparseArray` before it forwards the result to the caller's listener. Only requests
 * built with `bindToFragment` true are stored, so only they are cancelled by `cancelAllRequest`.
 * `MyVolley.init` must already have run, because every constructor method ends by calling
 * `MyVolley.getRequestQueue`.
 */
package com.huawei.fans.myVolley;

import android.content.Context;
import android.util.SparseArray;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class MyRequestContainer {

    /**
     * Maps counter key to an in-flight request. Guarded by synchronizing on this array in every
     * method that touches it.
     */
    private SparseArray<Request<?>> mRequestSparseArray = new SparseArray(10);
    private final AtomicInteger requestCounter = new AtomicInteger(0);

    public interface MyRequestFinishListener{
        void onFinish();
    }
    /**
     * Sits between Volley and the caller's listeners so that a finished request always leaves the
     * registry first. Either inner listener may be null, in which case the result is simply
     * dropped after unregistering.
     */
    public class ListenerWraper<T> implements Response.ErrorListener, Response.Listener<T>, MyRequestFinishListener{
        private int mRequestCounterKey;
        private Response.Listener<T> mInnerListener;
        private Response.ErrorListener mInnerErrorListener;
        public ListenerWraper(int requestCounterKey, Response.Listener<T> innerListener, Response.ErrorListener innerErrorListener){
            mRequestCounterKey = requestCounterKey;
            mInnerListener = innerListener;
            mInnerErrorListener = innerErrorListener;
        }

        @Override
        public void onResponse(T t) {
            // Unregistering happens before delegation, so the entry is gone even if the caller's
            // listener throws.
            onFinish();
            if(mInnerListener != null){
                mInnerListener.onResponse(t);
            }

        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            onFinish();
            if(mInnerErrorListener != null)
                mInnerErrorListener.onErrorResponse(volleyError);
        }

        /**
         * Removing an absent key is harmless. This is the case for requests that were never bound,
         * or that were already cleared by `cancelAllRequest`.
         */
        @Override
        public void onFinish() {
            FansLog.v("onFinish RequestCounterKey : " + mRequestCounterKey);
            synchronized (mRequestSparseArray) {
                mRequestSparseArray.remove(mRequestCounterKey);
            }
        }
    }
    public MyRequestContainer(){

    }

    /**
     * Cancelled Volley requests do not deliver responses, so their `ListenerWraper` never runs.
     * Clearing the map afterwards is what drops those entries.
     */
    public void cancelAllRequest(){
        synchronized (mRequestSparseArray) {
            if(mRequestSparseArray.size() > 0) {
                int size = mRequestSparseArray.size();
                for (int i = 0; i < size; i++){
                    if(!mRequestSparseArray.valueAt(i).isCanceled()){
                        mRequestSparseArray.valueAt(i).cancel();
                    }
                }
                mRequestSparseArray.clear();
            }
        }
    }
    /**
     * Passes a null retry policy, so the default chosen from the body applies.
     */
    public MyJsonRequest constructMyJsonRequest(Context context,
                                                String url, Map<String, Object> params,
                                                Response.Listener<JSONObject> listener,
                                                Response.ErrorListener errorListener, boolean bindToFragment) {
        return constructMyJsonRequest(context,url,params,listener,errorListener,null,bindToFragment);
    }
    public MyJsonRequest constructMyJsonRequest(Context context,
                                                 String url, Map<String, Object> params,
                                                 Response.Listener<JSONObject> listener,
                                                 Response.ErrorListener errorListener, RetryPolicy retryPolicy,boolean bindToFragment) {
        // Null when params are null or empty. That null both sends no JSON body and selects the
        // retry count below.
        JSONObject jsonRequest = encodeJsonRequestParameters(params);
        // Unique per container, increasing from 0. The same value goes to the wrapper, the request
        // and the map key, which keeps removal and cancellation in step.
        int requestCounterKey = requestCounter.getAndIncrement();
        ListenerWraper<JSONObject> listenerWraper = new ListenerWraper<>(requestCounterKey,listener,errorListener);
        MyJsonRequest myJsonRequest = new MyJsonRequest(url, jsonRequest, listenerWraper, listenerWraper, context, FansCommon.getServerUrl());
        myJsonRequest.setCounterKey(requestCounterKey);
        // The default policy uses a 10000 ms timeout with backoff 1.0. With a body there are 0
        // retries, so a single attempt is made. Without a body there is 1 retry, whose timeout
        // grows to 10000 + 10000×1.0 = 20000 ms.
        if(retryPolicy == null){
            if(jsonRequest != null){
                myJsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,0,1.0f));
            }else {
                myJsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
            }
        }else
            myJsonRequest.setRetryPolicy(retryPolicy);
        FansLog.v("constructMyJsonRequest RequestCounterKey : " + myJsonRequest.getCounterKey() + ",url : " + myJsonRequest.getUrl());
        // Unbound requests still complete normally but cannot be cancelled through this container.
        if(bindToFragment) {
            synchronized (mRequestSparseArray) {
                mRequestSparseArray.put(myJsonRequest.getCounterKey(), myJsonRequest);
            }
        }
        // Throws `IllegalStateException` if `MyVolley.init` has not run. By then the request may
        // already be registered above.
        RequestQueue requestQueue = MyVolley.getRequestQueue();
        requestQueue.add(myJsonRequest);
        return myJsonRequest;
    }

    /**
     * Same flow as the overload above, except the HTTP method is passed through to `MyJsonRequest`
     * explicitly instead of being left to its default.
     */
    public MyJsonRequest constructMyJsonRequest(int method,Context context,
                                                String url, Map<String, Object> params,
                                                Response.Listener<JSONObject> listener,
                                                Response.ErrorListener errorListener, RetryPolicy retryPolicy,boolean bindToFragment) {
        JSONObject jsonRequest = encodeJsonRequestParameters(params);
        int requestCounterKey = requestCounter.getAndIncrement();
        ListenerWraper<JSONObject> listenerWraper = new ListenerWraper<>(requestCounterKey,listener,errorListener);
        MyJsonRequest myJsonRequest = new MyJsonRequest(method, url, jsonRequest, listenerWraper, listenerWraper, context, FansCommon.getServerUrl());
        myJsonRequest.setCounterKey(requestCounterKey);
        if(retryPolicy == null){
            if(jsonRequest != null){
                myJsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,0,1.0f));
            }else {
                myJsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
            }
        }else
            myJsonRequest.setRetryPolicy(retryPolicy);
        FansLog.v("constructMyJsonRequest RequestCounterKey : " + myJsonRequest.getCounterKey() + ",url : " + myJsonRequest.getUrl());
        if(bindToFragment) {
            synchronized (mRequestSparseArray) {
                mRequestSparseArray.put(myJsonRequest.getCounterKey(), myJsonRequest);
            }
        }
        RequestQueue requestQueue = MyVolley.getRequestQueue();
        requestQueue.add(myJsonRequest);
        return myJsonRequest;
    }

    /**
     * Convenience GET with no body and the default retry policy. It delegates to the
     * seven-argument overload that has no request string.
     */
    public MyStringRequest constructMyStringRequest(Context context,
                                                    String url,
                                                    Response.Listener<String> listener,
                                                    Response.ErrorListener errorListener, boolean bindToFragment) {
        return constructMyStringRequest(Request.Method.GET,context,url,listener,errorListener,null,bindToFragment);
    }
    /**
     * Sends `requestString` as the body. Unlike the JSON path, the default policy here is always
     * 10000 ms with 1 retry, whether or not a body is given.
     */
    public MyStringRequest constructMyStringRequest(int method,Context context,
                                                     String url,String requestString,
                                                     Response.Listener<String> listener,
                                                     Response.ErrorListener errorListener, RetryPolicy retryPolicy,boolean bindToFragment) {
        int requestCounterKey = requestCounter.getAndIncrement();
        ListenerWraper<String> listenerWraper = new ListenerWraper<>(requestCounterKey,listener,errorListener);
        MyStringRequest myStringRequest = new MyStringRequest(method, url, requestString, listenerWraper, listenerWraper, context, FansCommon.getServerUrl());
        myStringRequest.setCounterKey(requestCounterKey);
        if(retryPolicy == null){
            myStringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        }else
            myStringRequest.setRetryPolicy(retryPolicy);
        FansLog.v("constructMyJsonRequest RequestCounterKey : " + myStringRequest.getCounterKey() + ",url : " + myStringRequest.getUrl());
        if(bindToFragment) {
            synchronized (mRequestSparseArray) {
                mRequestSparseArray.put(myStringRequest.getCounterKey(), myStringRequest);
            }
        }
        RequestQueue requestQueue = MyVolley.getRequestQueue();
        requestQueue.add(myStringRequest);
        return myStringRequest;
    }
    /**
     * Like the overload above but builds the request without a body string.
     */
    public MyStringRequest constructMyStringRequest(int method,Context context,
                                                    String url,
                                                    Response.Listener<String> listener,
                                                    Response.ErrorListener errorListener, RetryPolicy retryPolicy,boolean bindToFragment) {
        int requestCounterKey = requestCounter.getAndIncrement();
        ListenerWraper<String> listenerWraper = new ListenerWraper<>(requestCounterKey,listener,errorListener);
        MyStringRequest myStringRequest = new MyStringRequest(method, url, listenerWraper, listenerWraper, context, FansCommon.getServerUrl());
        myStringRequest.setCounterKey(requestCounterKey);
        if(retryPolicy == null){
            myStringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        }else
            myStringRequest.setRetryPolicy(retryPolicy);
        FansLog.v("constructMyJsonRequest RequestCounterKey : " + myStringRequest.getCounterKey() + ",url : " + myStringRequest.getUrl());
        if(bindToFragment) {
            synchronized (mRequestSparseArray) {
                mRequestSparseArray.put(myStringRequest.getCounterKey(), myStringRequest);
            }
        }
        RequestQueue requestQueue = MyVolley.getRequestQueue();
        requestQueue.add(myStringRequest);
        return myStringRequest;
    }

    /**
     * Null for null or empty maps, and callers rely on that null to choose the retry policy.
     * Otherwise the map entries become the JSON object's members.
     */
    public static JSONObject encodeJsonRequestParameters(Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            return new JSONObject(params);
        }
        return null;
    }

}
