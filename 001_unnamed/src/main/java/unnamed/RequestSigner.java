package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * URL, header and signing helpers of the request builders.
 */
public final class RequestSigner {

    private RequestSigner() {
    }

    /**
     * Lets the request's parameter codec, when it has one, add its encoded (signed) parameters.
     */
    public static void sign(HttpRequest4<?, ?> request) {
        RequestParamCodec codec = request.getAuthPolicy();
        if (codec != null) {
            request.getParams().put(codec.encodeParams(request));
        }
    }

    /** The url with the parameters appended as an encoded query string. */
    public static String buildUrlWithParams(String url, Map<String, List<String>> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') > 0;
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                sb.append(hasQuery ? '&' : '?').append(entry.getKey()).append('=').append(encode(value));
                hasQuery = true;
            }
        }
        return sb.toString();
    }

    public static String appendParam(String url, String key, String value) {
        return url + (url.indexOf('?') > 0 ? "&" : "?") + key + "=" + encode(value);
    }

    public static Request.Builder appendHeaders(Request.Builder builder, HttpHeaders headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /** SHA-256 of the bytes, as the server expects in "filehash". */
    public static String fileHash(byte[] bytes) {
        return HashUtils.getStreamSha256(new ByteArrayInputStream(bytes));
    }

    /**
     * The name to save a download under: the Content-Disposition file name, else the last segment
     * of the url's path, else a name made from the time.
     */
    public static String getFileName(Response response, String url) {
        String fileName = null;
        String disposition = response == null ? null : response.header("Content-Disposition");
        if (disposition != null) {
            int start = disposition.indexOf("filename=");
            if (start >= 0) {
                fileName = disposition.substring(start + "filename=".length()).split(";", 2)[0].replace("\"", "").trim();
                try {
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // keep the raw name
                } catch (IllegalArgumentException e) {
                    // keep the raw name
                }
            }
        }
        if (TextUtils.isEmpty(fileName) && url != null) {
            String path = url.split("\\?")[0];
            fileName = path.substring(path.lastIndexOf('/') + 1);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = "unknownfile_" + System.currentTimeMillis();
        }
        return fileName;
    }

    public static void runOnUiThread(Runnable runnable) {
        HttpRequest2.getInstance().getMainHandler().post(runnable);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
