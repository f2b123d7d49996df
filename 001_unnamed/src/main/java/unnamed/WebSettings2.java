/*
 * Deprecated ParamsHolder for web settings whose members do no work. The constructor passes null
 * to the superclass and then throws null, which raises NullPointerException, and applyHandler and
 * each setter throw a RuntimeException.
 */
package unnamed;

@Deprecated
public class WebSettings2 extends ParamsHolder {

    public WebSettings2(ParameterBag params) {
        super(null);
        throw null;
    }

    public void applyHandler(HttpVersion version) {
        throw new RuntimeException("Stub!");
    }


    public void setBasePath(String path) {
        throw new RuntimeException("Stub!");
    }


    public void setCacheEnabled(boolean enabled) {
        throw new RuntimeException("Stub!");
    }


    public void setTempPath(String path) {
        throw new RuntimeException("Stub!");
    }


    public void setUserAgent(String userAgent) {
        throw new RuntimeException("Stub!");
    }
}
