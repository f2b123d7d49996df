/*
 * SSLSocketFactory that creates sockets from its own TLSv1.2 SSLContext, initialised with the
 * caller's trust managers and a SHA1PRNG random source. Each public createSocket overload gets
 * that context's socket factory, creates the socket through a private generic helper, casts it to
 * SSLSocket and passes it to disableWeakCiphers. That method pins the protocol to TLSv1.2 and
 * filters the enabled suites against a static name set. getDefaultCipherSuites and
 * getSupportedCipherSuites return empty arrays regardless of that filtering.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {
    public static final String PROTOCOL = "TLSv1.2";
    /**
     * Compared with CipherNameUtil.extractCipherName output, not with full suite names;
     * HashSet.contains needs an exact, case-sensitive match.
     */
    public static final Set<String> disabledCipherSuites = new HashSet<String>();
    /**
     * Assigned in the constructor and read by every createSocket overload to get a socket factory.
     */
    public SSLContext sslContext = null;

    static {
        disabledCipherSuites.add("RC4");
        disabledCipherSuites.add("DES");
        disabledCipherSuites.add("MD5");
        disabledCipherSuites.add("ANON");
        disabledCipherSuites.add("NULL");
        disabledCipherSuites.add("aNULL");
        disabledCipherSuites.add("eNULL");
        disabledCipherSuites.add("TLS_EMPTY_RENEGOTIATION_INFO_SCSV");
        disabledCipherSuites.add("TEA");
        disabledCipherSuites.add("SHA0");
        disabledCipherSuites.add("MD2");
        disabledCipherSuites.add("MD4");
        disabledCipherSuites.add("RIPEMD");
        disabledCipherSuites.add("GCM");
        disabledCipherSuites.add("DESX");
        disabledCipherSuites.add("DES40");
        disabledCipherSuites.add("RC2");
    }

    /**
     * Throws GeneralSecurityException if TLSv1.2 or SHA1PRNG is unavailable; the null key managers
     * leave key-manager selection to the installed providers.
     */
    public TlsSocketFactory(TrustManager[] trustManagers) throws GeneralSecurityException {
        sslContext = SSLContext.getInstance(PROTOCOL);
        sslContext.init(null, trustManagers, SecureRandom.getInstance("SHA1PRNG"));
    }

    /**
     * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
     * socket also closes the underlying one. The unchecked cast lets callers assign straight to
     * SSLSocket, and a null factory yields null.
     */
    private <T extends Socket> T createLayeredSocket(SSLSocketFactory factory, Socket socket, String host, int port,
                                                     boolean autoClose) throws IOException {
        T layeredSocket = null;
        if (factory != null) {
            layeredSocket = (T) factory.createSocket(socket, host, port, autoClose);
        }
        return layeredSocket;
    }

    // Restricts the socket to TLSv1.2 and drops every cipher suite whose extracted name is disabled
    public static void disableWeakCiphers(SSLSocket sslSocket) {
        if (sslSocket == null) {
            return;
        }
        // Replaces the enabled protocol list rather than adding to it, so a peer offering only
        // other versions fails the handshake.
        sslSocket.setEnabledProtocols(new String[]{PROTOCOL});
        String[] rawCiphers = sslSocket.getEnabledCipherSuites();
        List<String> enabledCiphers = new ArrayList<>();
        // Keeps the original order. Example: with enabled suites A, B, C where only B's extracted
        // name is in the set, A and C are enabled in that order; if every name matches, an empty
        // array is set.
        for (String rc : rawCiphers) {
            String ciphName = CipherNameUtil.extractCipherName(rc);
            if (!disabledCipherSuites.contains(ciphName)) {
                enabledCiphers.add(rc);
            }
        }
        sslSocket.setEnabledCipherSuites(enabledCiphers.toArray(new String[enabledCiphers.size()]));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // A null socket from the helper passes through, because disableWeakCiphers returns early
        // on null.
        SSLSocket sslSocket = createLayeredSocket(sslContext.getSocketFactory(), socket, host, port, autoClose);
        disableWeakCiphers(sslSocket);
        return sslSocket;
    }

    private <T extends Socket> T createHostSocket(SSLSocketFactory factory, String host, int port) throws IOException {
        T socket = null;
        if (factory != null) {
            socket = (T) factory.createSocket(host, port);
        }
        return socket;
    }

    private <T extends Socket> T createHostSocketBound(SSLSocketFactory factory, String host, int port, InetAddress localHost, int localPort) throws IOException {
        T socket = null;
        if (factory != null) {
            socket = (T) factory.createSocket(host, port, localHost, localPort);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket socket = createHostSocket(sslContext.getSocketFactory(), host, port);
        disableWeakCiphers(socket);
        return socket;
    }

    private <T extends Socket> T createAddressSocket(SSLSocketFactory factory, InetAddress inetAddress, int port) throws IOException {
        T socket = null;
        if (factory != null) {
            socket = (T) factory.createSocket(inetAddress, port);
        }
        return socket;
    }

    private <T extends Socket> T createAddressSocketBound(SSLSocketFactory factory, InetAddress inetAddress, int port, InetAddress localHost, int localPort) throws IOException {
        T socket = null;
        if (factory != null) {
            socket = (T) factory.createSocket(inetAddress, port, localHost, localPort);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocket socket = createAddressSocket(sslContext.getSocketFactory(), host, port);
        disableWeakCiphers(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        SSLSocket socket = createHostSocketBound(sslContext.getSocketFactory(), host, port, localHost, localPort);
        disableWeakCiphers(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        SSLSocket socket = createAddressSocketBound(sslContext.getSocketFactory(), host, port, localHost, localPort);
        disableWeakCiphers(socket);
        return socket;
    }
}
