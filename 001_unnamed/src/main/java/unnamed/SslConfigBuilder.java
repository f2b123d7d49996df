/*
 * Mutable builder holding an SSL trust configuration and a hostname verifier.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;

public final class SslConfigBuilder {

    /**
     * SSL校验的配置数据
     */
    public SslOptions.TrustConfig trustConfig;

    /**
     * 主机名校验回调
     */
    public HostnameVerifier hostnameVerifier;

    /**
     * Both fields start null until set; each setter returns this so calls can be chained.
     */
    public static SslConfigBuilder build() {
        return new SslConfigBuilder();
    }

    public SslOptions.TrustConfig getTrustConfig() {
        return trustConfig;
    }

    public SslConfigBuilder setTrustConfig(SslOptions.TrustConfig trustConfig) {
        this.trustConfig = trustConfig;
        return this;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public SslConfigBuilder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }
}
