/*
 * Deprecated Transformer2 placeholder; constructing it or calling convert throws
 * RuntimeException("Stub!").
 */
package unnamed;

@Deprecated
public class StubInterceptor implements Transformer2 {
    public StubInterceptor() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ConvertedResult convert(ParameterBag p1) {
        throw new RuntimeException("Stub!");
    }
}
