/*
 * Deprecated Converter whose constructor and convert both throw RuntimeException("Stub!").
 */
package unnamed;

@Deprecated
public class ResponseFactory implements Converter {

    @Override
    public CookieSpec convert(ParameterBag params) {
        throw new RuntimeException("Stub!");
    }

    public ResponseFactory() {
        throw new RuntimeException("Stub!");
    }

}
