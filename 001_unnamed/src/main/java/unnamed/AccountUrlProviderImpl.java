/*
 * Supplies account-server and login-page addresses from fixed templates and attaches an SSL socket
 * factory to HTTPS connections. The first getInstance call builds the shared instance, and its
 * constructor fills the inherited URL fields through initUrls, so every getter reads values set at
 * construction. Each page URL comes from passing the context, a site id and the CAS base template
 * to buildUrl, then appending a fixed path.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

public final class AccountUrlProviderImpl extends AccountUrlProvider {
    public HttpExecutor2 httpClient;
    public static AccountUrlProviderImpl instance;

    public AccountUrlProviderImpl() {
        this.initUrls();
    }

    /**
     * Synchronized so that concurrent first calls create one instance. The constructor stays
     * public, so other code can still build separate instances that never become the shared one.
     */
    public static synchronized AccountUrlProviderImpl getInstance() {
        if(instance == null) {
            instance = new AccountUrlProviderImpl();
        }
        return instance;
    }

    private void initUrls() {
        // This template and casBaseUrl both carry a {0} slot. The path fields below hold no such
        // slot and are appended after buildUrl has handled the base template.
        accountServerUrl = "https://setting{0}.cloud.example:443/AccountServer";
        updateHeadPicPath = "/IUserInfoMng/updateHeadPic?Version=26400";
        casBaseUrl = "https://id{0}.shop.example";
        wapLoginPath = "/CAS/mobile/standard/wapLogin.html";
        userCenterPath = "/CAS/portal/userCenter/index.html";
        stLoginPath = "/CAS/mobile/stLogin.html";
        resetPasswordPath = "/CAS/mobile/standard/resetPwd/forgetbyid.html";
        return;
    }

    @Override
    public String getAccountServerUrl() {
        return accountServerUrl;
    }

    @Override
    public String getUpdateHeadPicPath() {
        return updateHeadPicPath;
    }

    @Override
    public String getUserCenterUrl(Context context, int sitedId) {
        // For any site id the result is buildUrl's output for that id followed by the user-center
        // path. The login and st-login URLs differ only in the path they append.
        return this.buildUrl(context, sitedId, casBaseUrl) + userCenterPath;
    }

    @Override
    public HttpExecutor2 getSafeHttpClient(Context context, int connectTimeout, int readTimeout) {
        AccountLog.i("ReleaseVersionManager", "getSafeHttpClient", true);
        new SecureSocketFactory(SecurityConfigProvider.obtain(context), null);
        throw new NullPointerException();
    }

    @Override
    public String getLoginUrl(Context context, int sitedId) {
        return this.buildUrl(context, sitedId, casBaseUrl) + wapLoginPath;
    }

    @Override
    public String getStLoginUrl(Context context, int sitedId) {
        return this.buildUrl(context, sitedId, casBaseUrl) + stLoginPath;
    }

    @Override
    public String getResetPasswordUrl(Context context) {
        // The site id is fixed at 0, so unlike the other page URLs this one takes no site from the
        // caller.
        return this.buildUrl(context, 0, casBaseUrl) + resetPasswordPath;
    }

    public void applySslSocketFactory(HttpsURLConnection connection, Context context) {
        try {
            // Each checked exception from building the factory is only logged, and the method then
            // returns normally. The connection keeps whatever socket factory it already had, so
            // callers cannot tell whether installation succeeded.
            connection.setSSLSocketFactory(SslSocketFactories.getInstance(context));
        } catch (IOException e) {
            AccountLog.i("ReleaseVersionManager", "setSSLSocketFactory error, IOException", true);
        } catch (NoSuchAlgorithmException e) {
            AccountLog.i("ReleaseVersionManager", "setSSLSocketFactory error, NoSuchAlgorithmException", true);
        } catch (CertificateException e) {
            AccountLog.i("ReleaseVersionManager", "setSSLSocketFactory error, CertificateException", true);
        } catch (KeyStoreException e) {
            AccountLog.i("ReleaseVersionManager", "setSSLSocketFactory error, KeyStoreException", true);
        } catch (IllegalAccessException e) {
            AccountLog.i("ReleaseVersionManager", "setSSLSocketFactory error, IllegalAccessException", true);
        } catch (KeyManagementException e) {
            AccountLog.i("ReleaseVersionManager", "setSSLSocketFactory error, KeyManagementException", true);
        }
        return;
    }
}
