/*
 * Merges seven parameter interfaces into one type declaring nothing itself.
 */
package unnamed;

@Deprecated
public interface CompositeCallbacks extends HttpParamNames, ClientParamNames, ProtocolParamNames, CookieParams, HttpConnectionParams, ConnManagerParams, RouteParamNames {
}
