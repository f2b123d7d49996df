/*
 * Extends Volley's JsonObjectRequest so every request carries a stored cookie and can send a map
 * of parameters as its JSON body. The constructors fix the host used for the cookie lookup: either
 * given explicitly, or taken from FansCommon.getServerUrl(). When any parameters were supplied,
 * through a constructor or setPostBodyParams, they replace the JSONObject body passed to the
 * superclass; otherwise that object is sent. The overrides of deliverResponse,
 * parseNetworkResponse and parseNetworkError only delegate to the superclass.
 */
package com.huawei.fans.snapshot.util;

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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJsonRequest extends JsonObjectRequest
{
  private Context mContext = null;
  /**
   * post请求中的参数
   */
  private Map<String, Object> mParams = new HashMap<String, Object>();
  
  /**
   * Cookie 的host
   */
  private String mHost;
  
  /**
   * Always sends POST whatever the URL; params must be non-null because putAll is called on it
   * directly.
   */
  public MyJsonRequest(String url, Map<String, Object> params,
      JSONObject jsonRequest,
      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
      Context context, String host)
  {
    super(Method.POST, url, jsonRequest, listener, errorListener);
    this.mContext = context;
    this.mHost = host;
    mParams.putAll(params);
  }
  
  public MyJsonRequest(String url, JSONObject jsonRequest,
      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
      Context context)
  {
    super(url, jsonRequest, listener, errorListener);
    this.mContext = context;
    // These two constructors leave mParams empty, so getBody falls back to jsonRequest unless
    // setPostBodyParams is called before the request is sent.
    this.mHost = FansCommon.getServerUrl();
  }
  
  public MyJsonRequest(int method, String url, Map<String, Object> params,
      JSONObject jsonRequest, Response.Listener<JSONObject> listener,
      Response.ErrorListener errorListener,
      Context context, String host)
  {
    super(method, url, jsonRequest, listener, errorListener);
    this.mContext = context;
    this.mHost = host;
    mParams.putAll(params);
  }
  
  public MyJsonRequest(int method, String url, JSONObject jsonRequest,
      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
      Context context)
  {
    super(method, url, jsonRequest, listener, errorListener);
    this.mContext = context;
    this.mHost = FansCommon.getServerUrl();
  }
  
  @Override
  protected void deliverResponse(JSONObject response)
  {
    super.deliverResponse(response);
  }
  
  @Override
  public Map<String, String> getHeaders() throws AuthFailureError
  {
    // A new map holding only the Cookie header is returned, so any headers the superclass would
    // add are not included.
    Map<String, String> headers = new HashMap<String, String>();
    String cookie = Commons.getLocalCookie(mContext, mHost);
    headers.put("Cookie", cookie);
    
    return headers;
  }
  
  @Override
  protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
  {
    return super.parseNetworkResponse(response);
  }
  
  @Override
  protected VolleyError parseNetworkError(VolleyError volleyError)
  {
    return super.parseNetworkError(volleyError);
  }
  
  /**
   * Has to be called before the request is dispatched, since Volley reads getBody when sending.
   */
  public void setPostBodyParams(Map<String, Object> params)
  {
    this.mParams.putAll(params);
  }
  
  /**
   * 返回POST请求体：有参数时将参数编码为JSON，否则为构造时传入的JSON请求体（无则为空）
   */
  @Override
  public byte[] getBody()
  {
    // mParams is initialised at declaration, so the null test never decides; the size test picks
    // the body. A null superclass body becomes an empty array so the request still has a body.
    if (mParams == null || mParams.size() <= 0)
    {
      byte[] body = super.getBody();
      return body == null ? new byte[0] : body;
    }
    // Example: params {"uid": 5} produce the bytes of {"uid":5} in the request's params encoding,
    // and the jsonRequest given to the constructor is not sent.
    return encodeParameters(mParams, getParamsEncoding());
  }
  
  /**
   * Converts <code>params</code> into a JSON string encoded with
   * <code>paramsEncoding</code>; returns null on failure.
   */
  private byte[] encodeParameters(Map<String, Object> params, String paramsEncoding)
  {
    byte[] jsonDataBytes = null;
    try
    {
      JSONObject param = new JSONObject();
      
      Set<Map.Entry<String, Object>> entries = params.entrySet();
      
      for (Map.Entry<String, Object> entry : entries)
      {
        // JSONObject.put throws JSONException for a null key or a NaN or infinite number, which
        // lands in the catch below.
        param.put(entry.getKey(), entry.getValue());
      }
      
      FansLog.v("encodeParameters param="+ param.toString());
      String jsonString = param.toString();
      jsonDataBytes = jsonString.getBytes(paramsEncoding);
    }
    catch (JSONException e)
    {
      FansLog.e("Faild to contruct HttpsGenReqObj, because " + e.getMessage());
    }
    catch (UnsupportedEncodingException e)
    {
      FansLog.e("Faild to contruct HttpsGenReqObj, because " + e.getMessage());
    }
    // Stays null when either exception was caught, so getBody can return null in that case.
    return jsonDataBytes;
  }
  
}
