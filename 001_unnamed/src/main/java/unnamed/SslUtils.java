/*
 * Builds SslConfig values, each pairing a TLSv1.2 socket factory with the X509TrustManager it was
 * initialised with. Every public factory method funnels into createSslFactory. That method
 * combines an optional client key store in BKS format with an optional trust source: either a
 * trust manager passed in, or certificate streams turned into trust managers by loadTrustManagers.
 * A trust manager passed in takes precedence over certificates. With neither, SSLContext.init
 * receives null trust managers, which selects the platform's default trust, and
 * SslConfig.trustManager stays null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * ssl管理器
 * 支持 TLSv1.2
 */
public class SslUtils {


    /***
     * SSL参数配置
     */
    public static class SslConfig {

        /***
         * 信任管理器
         */
        public X509TrustManager trustManager;
        /***
         * 安全连接工厂
         */
        public SSLSocketFactory socketFactory;
    }


    /***
     * 使用给定的信任管理器创建配置
     *
     * @param trustManager 信任管理器
     * @return 安全连接配置
     */
    public static SslConfig createSslFactoryWithTrustManager(X509TrustManager trustManager) {

        // No certificate streams are passed, so the varargs array is empty and loadTrustManagers
        // returns null; only the given trust manager is used.
        return createSslFactory(trustManager, null, null);
    }


    /***
     * 加载密钥管理器
     *
     * @param privateKeyStoreStream  密钥保存加载流
     * @param privateKeyStorePassword 密码
     * @return 密钥管理器
     */
    public static KeyManager[] loadKeyManagers(InputStream privateKeyStoreStream, String privateKeyStorePassword) {

        // A missing stream or password means no client key: null key managers make the context
        // present no client certificate.
        if (privateKeyStoreStream == null || privateKeyStorePassword == null) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(privateKeyStoreStream, privateKeyStorePassword.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password unlocks both the key store and the keys inside it.
            keyManagerFactory.init(keyStore, privateKeyStorePassword.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            Logger5.logException(e);
            // Load errors are logged and swallowed, so a bad key store yields a context without a
            // client certificate rather than an exception.
            return null;
        }
    }

    /***
     * 获取SSL Socket工厂配置
     * 不使用证书和密钥
     *
     * @return 安全连接配置
     */
    public static SslConfig getSslSocketFactory() {

        return createSslFactory(null, null, null);
    }


    /***
     * 从Cert文件中,加载整个证书链
     *
     * @param certificateInputStream cert文件值
     * @return 安全连接配置
     */
    public static SslConfig createSslFactoryFromCertificates(InputStream... certificateInputStream) {

        return createSslFactory(null, null, null, certificateInputStream);
    }

    /***
     * 创建安全连接工厂类
     * 这个是有私钥的情况下
     *
     * @param keyStoreInputStream     私钥保存配置
     * @param keyStoreInputStreamPass 私钥密码
     * @param certificateInputStream  证书配置
     * @return 返回的安全链接
     */
    public static SslConfig createSslFactoryWithKeyStore(InputStream keyStoreInputStream, String keyStoreInputStreamPass,
                                                         InputStream... certificateInputStream) {

        return createSslFactory(null, keyStoreInputStream, keyStoreInputStreamPass, certificateInputStream);
    }

    /***
     * 生成一个安全Socket管理
     *
     * @param keyStoreInputStream keystore输入
     * @param password            keystore密码
     * @param trustManager        信任管理
     * @return 生成的自定义管理
     */
    public static SslConfig createSslFactoryWithKeyStoreAndTrust(InputStream keyStoreInputStream, String password,
                                                                 X509TrustManager trustManager) {

        return createSslFactory(trustManager, keyStoreInputStream, password);
    }


    /***
     *  创建安全SSL工厂类
     *  TLSv1.2
     *
     * @param trustManager        信任管理
     * @param keyStoreInputStream 私钥保存配置
     * @param password            私钥密码
     * @param certificates        证书库
     * @return SslConfig
     */
    public static SslConfig createSslFactory(X509TrustManager trustManager, InputStream keyStoreInputStream,
                                             String password, InputStream... certificates) {

        SslConfig sslConfig = new SslConfig();
        try {
            KeyManager[] keyManagers = loadKeyManagers(keyStoreInputStream, password);

            TrustManager[] trustManagers = loadTrustManagers(certificates);
            // Certificate-derived trust managers are still loaded, and their streams closed, even
            // when an explicit trust manager wins and they are discarded.
            if (trustManager == null && trustManagers != null) {
                trustManager = findX509TrustManager(trustManagers);
            }

            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // A null random source lets the context use its default SecureRandom.
            sslContext.init(keyManagers, trustManager == null ? null : new TrustManager[]{trustManager}, null);

            sslConfig.socketFactory = sslContext.getSocketFactory();
            sslConfig.trustManager = trustManager;
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions become AssertionError. Certificate errors surface instead as
            // IllegalStateException from loadTrustManagers.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
        return sslConfig;
    }

    /***
     * 加载信任管理器
     *
     * @param certificatesInputStream 证书数据流
     * @return 信任管理器
     */
    public static TrustManager[] loadTrustManagers(InputStream... certificatesInputStream) {

        // A null or empty array, as produced by a call with no varargs, means no certificate trust
        // and returns null.
        if (certificatesInputStream == null || certificatesInputStream.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            // load(null) above creates an empty in-memory key store. Each certificate is added
            // with its position as alias: "0", "1" and so on.
            int index = 0;
            for (InputStream certificate : certificatesInputStream) {
                String certificateAlias = Integer.toString(index++);
                // A stream that fails to parse ends the loop. The catch below then rethrows the
                // error, and the finally closes every stream.
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                    Logger5.logException(e);
                }
            }

            // Trust managers initialised from this key store accept the certificates added above
            // as their trust anchors, not the platform's defaults.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            Logger5.logException(e);
            throw new IllegalStateException(e);
        } finally {
            // Closing here also covers streams the loop never reached after a parse failure;
            // streams already closed in the loop are closed again.
            for (InputStream certificate : certificatesInputStream) {
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                    Logger5.logException(e);
                }
            }
        }
    }

    /***
     * 获取X509信任管理
     *
     * @param trustManagers 信任管理器
     * @return 信任管理
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {

        // Returns the first X509TrustManager in array order, or null if there is none. The array
        // must not be null, which createSslFactory ensures by checking before the call.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

}
