/*
 * Response type that extends AbstractHttpRequest and implements Request4. Its constructors take
 * either a status line, a status line with a LocaleFormatter and Locale, or a protocol version,
 * code and reason. Every constructor throws a NullPointerException via throw null and every method
 * throws a RuntimeException. No instance can be created and no getter or setter returns.
 */
package unnamed;

import java.util.Locale;

@Deprecated
public class ResponseWrapper
    extends AbstractHttpRequest
    
    implements Request4
{

    public ResponseWrapper(StatusLine statusline, LocaleFormatter loader, Locale locale) {
        throw null;
    }

    public ResponseWrapper(StatusLine statusline) {
        throw null;
    }

    public ResponseWrapper(ProtocolVersion ver, int code, String reason) {
        throw null;
    }

    @Override
    public Locale getLocale() {
        throw new RuntimeException("Stub!");
    }

    /**
     * 　返回http版本
     * @return version
     */
    @Override
    public ProtocolVersion getProtocolVersion() {
        throw new RuntimeException("Stub!");
    }

    /**
     * 设置状态信息
     * @param statusline 状态行中的http版本，原因代码和原因短语
     */
    @Override
    public void setEntity(StatusLine statusline) {
        throw new RuntimeException("Stub!");
    }

    /**
     * 设置状态信息
     * @param ver http版本
     * @param code http响应状态码
     * @param reason 原因短语
     */
    @Override
    public void setStatusLine(ProtocolVersion ver, int code, String reason) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setStatusLine(ProtocolVersion ver, int code) {
        throw new RuntimeException("Stub!");
    }

    /**
     * 获取状态信息
     * @return http请求返回状态信息
     */
    @Override
    public StatusLine getEntity() {
        throw new RuntimeException("Stub!");
    }

    /**
     * 设置响应体
     * @param entity 响应体
     */
    @Override
    public void setEntity(HttpEntity entity) {
        throw new RuntimeException("Stub!");
    }

    /**
     * 获取响应体
     * @return the entity, if any
     */
    @Override
    public HttpEntity getProtocolVersion2() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setLocale(Locale loc) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setStatusCode(int code) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setReasonPhrase(String reason) {
        throw new RuntimeException("Stub!");
    }

    public String getReasonPhrase(int code) {
        throw new RuntimeException("Stub!");
    }

}
