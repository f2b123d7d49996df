package com.huawei.fans.myVolley.multipart;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.utils.Commons;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A multipart/form-data POST of one file part (for example an avatar) under the given field name,
 * sent with the forum cookies that the app holds for serverUrl; the reply is handed on as text.
 */
public class MultipartRequest extends Request<String> implements MultipartCallback {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Context mContext;
    private final Response.Listener<String> mListener;
    private final String mServerUrl;
    private final String mFieldName;
    private final byte[] mData;
    private final String mBoundary = "----fans" + UUID.randomUUID().toString().replace("-", "");

    public MultipartRequest(Context context, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String serverUrl, String fieldName, byte[] data) {
        super(Method.POST, url, errorListener);
        mContext = context.getApplicationContext();
        mListener = listener;
        mServerUrl = serverUrl;
        mFieldName = fieldName;
        mData = data;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        String cookie = Commons.getLocalCookie(mContext, mServerUrl);
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writePostBody(out);
        } catch (IOException e) {
            FansLog.e("MultipartRequest body: " + e);
            return null;
        }
        return out.toByteArray();
    }

    /** One part: the data as a file named after the field, then the closing boundary. */
    @Override
    public void writePostBody(OutputStream out) throws IOException {
        out.write(("--" + mBoundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + mFieldName + "\"; filename=\"" + mFieldName
                + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8));
        if (mData != null) {
            out.write(mData);
        }
        out.write(("\r\n--" + mBoundary + "--\r\n").getBytes(UTF_8));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data, UTF_8);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
