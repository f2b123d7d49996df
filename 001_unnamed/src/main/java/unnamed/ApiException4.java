/*
 * Deprecated subclass of LegacyException3 whose three constructors each execute throw null, so any
 * attempt to construct one raises NullPointerException.
 */
package unnamed;

@Deprecated
public class ApiException4 extends LegacyException3 {

    public ApiException4() {
        throw null;
    }

    public ApiException4(String message) {
        throw null;
    }

    public ApiException4(String message, Throwable cause) {
        throw null;
    }
}
