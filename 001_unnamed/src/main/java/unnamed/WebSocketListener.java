/*
 * Callback contract for a WebSocket connection's events: opening, text and binary messages, frames
 * received and sent, handshake stages, pongs, errors and three close notifications. It also
 * answers two queries, the remote socket address and the resource descriptor. The two handshake
 * hooks and getResourceDescriptor may throw ErrorCodeException.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public interface WebSocketListener {
    /**
     * get socket address
     * @param conn connection
     * @return InetSocketAddress
     */
    InetSocketAddress getRemoteSocketAddress(WebSocketConnection conn);
    void onClose(WebSocketConnection conn, int code, String reason);
    /**
     * Of the three close callbacks, onClose lacks the remote flag that the other two carry.
     */
    void onCloseInitiated(WebSocketConnection conn, int code, String reason, boolean remote);
    void onError(WebSocketConnection conn, Exception ex);
    void onMessage(WebSocketConnection conn, String message);
    void onBinaryMessage(WebSocketConnection conn, ByteBuffer blob);
    void onHandshakeReceived(WebSocketConnection conn, FrameData d);
    void onHandshakeRequest(WebSocketConnection conn, HandshakeRequest req) throws ErrorCodeException;
    void onHandshakeResponse(WebSocketConnection conn, HandshakeRequest req, NamedItem res) throws ErrorCodeException;
    void onPong(WebSocketConnection conn, PongFrame pong);
    void onOpen(WebSocketConnection conn);
    void onCloseRequest(WebSocketConnection conn, int code, String reason, boolean remote);
    void onFrameReceived(WebSocketConnection conn, FrameData frame);
    String getResourceDescriptor(WebSocketConnection conn) throws ErrorCodeException;
    void onFrameSent(WebSocketConnection conn, FrameData frame);
}
