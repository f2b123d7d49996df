/*
 * Holds one HTTP request's settings in mutable form. The defaults are a text/xml body, the charset
 * StringCodec resolves for UTF-8, encoding mode 1, no gzip, no caching, and 15-second read and
 * connect timeouts. Setters and getters act on the same public fields, so direct field access and
 * accessor calls see one state. The success and retry code arrays stay null until they are set.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class HttpConfig {
  public static final String DEFAULT_MIME_TYPE = "text/xml";
  public static final String CHARSET_PARAM = "; charset=";
  public static final int DEFAULT_ENCODING_MODE = 1;
  /**
   * Converts 15 seconds to 15000 milliseconds, narrowed to int for the timeout fields.
   */
  public static final int DEFAULT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15);

  public int[] successCodes;

  public int encodingMode = DEFAULT_ENCODING_MODE;

  public String charsetName = StringCodec.resolve("UTF-8");

  public String mimeType = DEFAULT_MIME_TYPE;

  public boolean gzipped;

  public boolean cacheable = false;

  public int[] retryCodes;

  public int readTimeout = DEFAULT_TIMEOUT_MS;

  public int connectTimeout = DEFAULT_TIMEOUT_MS;

  /**
   * Keeps the caller's array reference, so later changes to that array show through
   * getSuccessCodes; setRetryCodes does the same.
   */
  public void setSuccessCodes(int[] codes) {
    this.successCodes = codes;
  }

  public void setEncodingMode(int mode) {
    this.encodingMode = mode;
  }

  public void setCharsetName(String name) {
    this.charsetName = name;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public void setGzipped(boolean isGziped) {
    this.gzipped = isGziped;
  }

  public void setCacheable(boolean isCache) {
    this.cacheable = isCache;
  }

  public void setRetryCodes(int[] retryCodes) {
    this.retryCodes = retryCodes;
  }

  public void setReadTimeout(int timeout) {
    readTimeout = timeout;
  }

  public void setConnectTimeout(int timeout) {
    connectTimeout = timeout;
  }

  /**
   * Joins the MIME type and the charset; for example, text/xml with UTF-8 gives "text/xml;
   * charset=UTF-8".
   */
  public String getContentType() {
    return mimeType + CHARSET_PARAM + charsetName;
  }

  public boolean isGzipped() {
    return gzipped;
  }

  public boolean isCacheable() {
    return cacheable;
  }

  public int[] getSuccessCodes() {
    return successCodes;
  }

  public int[] getRetryCodes() {
    return retryCodes;
  }

  public int getReadTimeout() {
    return readTimeout;
  }

  public int getConnectTimeout() {
    return connectTimeout;
  }

  public int getEncodingMode() {
    return encodingMode;
  }

  public String getMimeType() {
    return mimeType;
  }

  public String getCharsetName() {
    return charsetName;
  }
}
