/*
 * The constructor and convert both throw a RuntimeException, so no instance can be made.
 */
package unnamed;

@Deprecated
public class StubFormatterFactory implements Converter {

	public StubFormatterFactory() {
		throw new RuntimeException( "Stub!" );
	}

	@Override public CookieSpec convert(ParameterBag parameterBag) {
		throw new RuntimeException( "Stub!" );
	}

}
