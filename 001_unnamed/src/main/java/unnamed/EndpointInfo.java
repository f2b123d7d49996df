package unnamed;

import java.net.InetAddress;

/**
 * <strong>已过时</strong>
 * 扩展的托管连接接口，用于返回连接端点的地址信息。
 */
@Deprecated
public interface EndpointInfo extends ManagedConnection2 {

    /**
     * 获取此连接的远程地址。
     */
    InetAddress getRemoteAddress();

    /**
     * 获取此连接的远程端口号。
     */
    int getRemotePort();

    /**
     * 获取此连接的本地地址。
     */
    InetAddress getLocalAddress();

    /**
     * 获取此连接的本地端口号。
     */
    int getLocalPort();
}
