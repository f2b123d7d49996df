/*
 * Static helpers for URL strings: they parse out the scheme, host, query value or file name,
 * encode values, append query parameters, check the scheme, and open links in a browser. Most
 * helpers return null, or "" in some cases, when the input is empty or fails to parse, instead of
 * throwing. The scheme checks build on getUrlScheme, and appendQueryParam builds on urlEncode.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * url工具类
 * 
 */
public final class UrlUtils2
{
    
    public static final String TAG = "UrlUtils";
    
    public static String normalizeUrl(String mUrl)
    {
        String ret = null;
        if (CipherNames.isEmpty(mUrl))
        {
            return ret;
        }
        
        try
        {
            URI uri = URI.create(mUrl);
            // toURL() throws IllegalArgumentException for a URI with no scheme, and
            // MalformedURLException for an unknown protocol. Both are caught below, leaving ret
            // null.
            URL url = new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(),
                    uri.getPort(), null, null, null).toURL();
            
            ret = url.toString();
        }
        catch (URISyntaxException e)
        {
            AppLogger.logErrorWithMessage(TAG, "URISyntaxException:", e);
        }
        catch (MalformedURLException e)
        {
            AppLogger.logErrorWithMessage(TAG, "MalformedURLException:", e);
        }
        catch (IllegalArgumentException e)
        {
            AppLogger.logErrorWithMessage(TAG, "IllegalArgumentException:", e);
        }
        
        return ret;
    }
    
    public static String getUrlScheme(String mUrl)
    {
        if (CipherNames.isEmpty(mUrl))
        {
            return null;
        }
        // android.net.Uri returns a null scheme for relative strings such as "a/b".
        return Uri.parse(mUrl).getScheme();
    }
    
    /**
     * Uses form encoding with UTF-8, so a space becomes "+" and "/" becomes "%2F". Returns null
     * for a null input or an encoding failure.
     */
    public static String urlEncode(String url)
    {
        if (null != url)
        {
            try
            {
                String encode = URLEncoder.encode(url, "UTF-8");
                return encode;
            }
            catch (UnsupportedEncodingException e)
            {
                AppLogger.logWarn(TAG, "getUrlEncoded error for:" + url);
            }
        }
        return null;
    }
    
    /**
     * Returns the text after the last "/", cut before a "?" only if that "?" comes after the
     * slash. For "a/b/c.mp4?x=1", index is 3 and range is 8, so the bounds 4 and 8 are used. A
     * path with no "/" gives "", and null gives null.
     */
    public static String getFileName(String path)
    {
        if (null == path)
        {
            return null;
        }
        
        String name = "";
        
        int index = path.lastIndexOf("/");
        int range = path.lastIndexOf("?");
        
        if (index >= 0)
        {
            name = CipherNames.substring(path, index + 1);
            if (range >= 0)
            {
                // A "?" that comes before the last slash, as in "a?b/c", is not a query mark for
                // the last segment and is ignored.
                if (range > index)
                {
                    name = CipherNames.cutString(path, index + 1, range);
                }
            }
        }
        
        return name;
    }
    
    public static String getUrlHost(String mUrl)
    {
        if (CipherNames.isEmpty(mUrl))
        {
            return null;
        }
        
        String host = null;
        try
        {
            // Uses java.net.URL, which rejects unknown protocols and strings without a scheme, so
            // those cases return null.
            URL url = new URL(mUrl);
            host = url.getHost();
        }
        catch (MalformedURLException e)
        {
            AppLogger.logErrorWithMessage(TAG, "MalformedURLException:", e);
        }
        return host;
    }
    
    public static String getQueryParameter(String strURI, String key)
    {
        if (CipherNames.isEmpty(strURI) || CipherNames.isEmpty(key))
        {
            return null;
        }
        
        String ret = null;
        Uri uri = Uri.parse(strURI);
        if (uri != null)
        {
            try
            {
                // android.net.Uri throws UnsupportedOperationException for opaque URIs such as
                // "mailto:x". That case is logged and returns null.
                ret = uri.getQueryParameter(key);
            }
            catch (UnsupportedOperationException e)
            {
                AppLogger.logInfo(TAG,"UnsupportedOperationException:"+strURI + ",key" + key);
            }
        }
        
        return ret;
    }
    
    /**
     * Keeps only the part before the first "|" unless the channel is PLTV.
     * 
     * @param playUrl
     * @return the play url
     */
    public static String redressPlayUrl2(String playUrl, Boolean isPLTV)
    {
        AppLogger.logInfo(TAG, "UrlUtils->redressPlayUrl()");
        if (TextUtils.isEmpty(playUrl))
        {
            return "";
        }
        // The "|" check runs first, so isPLTV is read only when the URL contains a "|".
        if (playUrl.contains("|") && !isPLTV)
        {
            AppLogger.logInfo(TAG, "UrlUtils->redressPlayUrl():channel is not pltv,filter pltv url");
            // The pipe is escaped because split takes a regex. For example, "u1|u2" becomes "u1".
            playUrl = playUrl.split("\\|")[0];
        }
        
        return playUrl;
    }
    
    public static boolean isHttpUrl(String url)
    {
        String scheme = getUrlScheme(url);
        return (!CipherNames.isEmpty(scheme)
                && "http".equals(CipherNames.toLowerCase(scheme)));
    }
    
    /**
     * Whether url is https https://url is https, http://url is not
     * 
     * @param url
     * @return True if scheme is https else false
     */
    public static boolean isHttpsUrl(String url)
    {
        String scheme = getUrlScheme(url);
        return (!CipherNames.isEmpty(scheme)
                && "https".equals(CipherNames.toLowerCase(scheme)));
    }
    
    public static String appendQueryParam(String url,String name,String value){
        if ((CipherNames.isEmpty(url)) || (CipherNames.isEmpty(name))) {
            return "";
        }
        // "&" is used once the URL already has a "?". For example, "h/p?a=1" with b and "x y"
        // gives "h/p?a=1&b=x+y".
        String addition = "?";
        if (url.contains("?")) {
            addition = "&";
        }
        String encodeValue = urlEncode(value);
        // A null value encodes to null and is written as an empty value, as in "b=".
        return url + addition + name + "=" + (encodeValue == null ? "" : encodeValue);
    }
    
    /**
     * 调用系统浏览器打开链接地址
     */
    public static void openUrl(Context context, String url)
    {
        if ((null == context) || TextUtils.isEmpty(url))
        {
            return;
        }
        
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, for example an
        // application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStarter.safeStartActivity(context, intent);
    }
}
