/*
 * Shared string keys for entries kept in an HTTP execution context: auth scheme and cookie spec
 * registries, cookie origin, spec and store, the user token, and authentication credentials and
 * scopes.
 */
package unnamed;

/**
 *  通用的HTTP协议上下文属性名
 */
@Deprecated
public interface HttpContextAttributes {
	String AUTHSCHEME_REGISTRY = "http.authscheme-registry";
	String AUTH_SCHEME_PREF = "http.auth.scheme-pref";
	String COOKIESPEC_REGISTRY = "http.cookiespec-registry";
	String COOKIE_ORIGIN = "http.cookie-origin";
	String COOKIE_SPEC = "http.cookie-spec";
	String COOKIE_STORE = "http.cookie-store";
	String USER_TOKEN = "http.user-token";
	
	// 认证相关
	String AUTH_CREDENTIALS_PROVIDER = "http.auth.credentials-provider";
	String AUTH_PROXY_SCOPE = "http.auth.proxy-scope";
	String AUTH_TARGET_SCOPE = "http.auth.target-scope";
}
