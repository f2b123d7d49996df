/*
 * Final class exposing static get/set pairs keyed by a ParameterBag, for a SizeMeasurer, a maximum
 * count and a timeout in milliseconds, plus a public capacity constant of 20. The constructor and
 * every method body throw a RuntimeException, so any call ends in that exception rather than
 * returning a value.
 */
package unnamed;

@Deprecated
public final class ParameterBagAccessor implements ConnManagerParams {

    public static final int DEFAULT_CAPACITY = 20;


    public ParameterBagAccessor() {
        throw new RuntimeException("Stub!");
    }


    public static SizeMeasurer getSizeMeasurer(final ParameterBag params) {
        throw new RuntimeException("Stub!");
    }

    public static void setSizeMeasurer(final ParameterBag params,
                                       final SizeMeasurer sizeMeasurer) {
        throw new RuntimeException("Stub!");
    }

    public static int getMaxCount(final ParameterBag params) {
        throw new RuntimeException("Stub!");
    }

    public static void setMaxCount(final ParameterBag params, int count) {
        throw new RuntimeException("Stub!");
    }

    public static long getTimeoutMillis(final ParameterBag params) {
        throw new RuntimeException("Stub!");
    }

    public static void setTimeoutMillis(final ParameterBag params,
                                        long timeoutMillis) {
        throw new RuntimeException("Stub!");
    }

}
