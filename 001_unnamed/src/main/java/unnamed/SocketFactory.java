package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * <p>
 * Socket factory interface.
 * </p>
 */
public interface SocketFactory {

    /**
     * <p>
     * Creates a new unconnected socket.
     * </p>
     *
     * @return a new socket.
     */
    Socket createSocket() throws IOException;


    /**
     * <p>
     * 将创建的套接字连接到远程地址。
     * 此方法旨在与先前创建的未连接套接字一起使用。
     * 工厂实现可以在连接之前和/或之后对套接字执行套接字初始化，
     * 例如，配置{@link SSLSocket}以执行检查服务器的TLS"handshake"的标识。
     * </p>
     *
     * @param sock     the connecting socket, may be {@code null} to request the
     *                 creation and connection of a new socket according to the
     *                 factory specific rules.
     * @param host     the target host, may be {@code null}, if there is no target host.
     * @param port     the target port.
     * @param localAddress the address of the the client side of this connection,
     *                 may be {@code null}.
     * @param localPort the port number of the the client side of this connection,
     *                 negative or zero if not bound.
     * @param params   optional parameters {@code ParameterBag},
     *                 may be {@code null}.
     * @return Socket 已连接的套接字
     * @throws IOException              如果创建或连接命令失败
     * @throws RZa                      如果超时
     * @throws UnknownHostException     UnknownHostException
     *                                  如果不能解析主机名
     */
    Socket connectSocket(final Socket sock,
                         final String host,
                         final int port,
                         final InetAddress localAddress,
                         final int localPort,
                         final ParameterBag params
    ) throws IOException, UnknownHostException, RZa;


    /**
     * <p>
     *  检查Socket是否使用安全模式，返回检查后的结果。
     * </p>
     *
     * @param sock
     *            socket被检查
     * @return 如果套接字是安全的，则返回{@code true}，否则返回{@code false}
     * @throws java.lang.IllegalArgumentException
     *            如果提供的参数无效或不受此factory支持。
     */
    boolean isSecure(Socket sock) throws IllegalArgumentException;
}
