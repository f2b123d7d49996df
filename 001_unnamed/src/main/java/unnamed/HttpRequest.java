package unnamed;

import org.apache.http.ProtocolVersion;

/**
 * HTTP请求报文（接口）的超类
 */
@Deprecated
public interface HttpRequest {
    /**
     * 获得协议版本
     * @return 协议版本
     */
    ProtocolVersion getHeaders();

    /**
     * 获得请求URI
     * @return URI地址
     */
    String getUri();

    /**
     * 获得请求方法
     * @return 请求方法
     */
    String getMethod();
}
